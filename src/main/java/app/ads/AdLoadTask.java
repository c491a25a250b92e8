/*
 * Holds the context, ad unit id, request and callback for one load so the load can run later as a
 * Runnable; run() builds a vz from the context and unit id and hands it the request's a() result
 * and the callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.h70;
import com.google.android.gms.internal.ads.vz;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final AdLoaderBase callback;

    public AdLoadTask(Context context, String adUnitId, AdRequest adRequest, AdLoaderBase callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            new vz(context, adUnitId).f(adRequest.a(), callback);
        } catch (IllegalStateException e) {
            h70.c(context).a(e, "InterstitialAd.load");
        }
    }
}
