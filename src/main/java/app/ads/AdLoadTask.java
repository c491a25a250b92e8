package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.h70;
import com.google.android.gms.internal.ads.vz;

import u.f_2;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final f_2 adRequest;
    public final AdLoaderBase callback;

    public AdLoadTask(Context context, String adUnitId, f_2 adRequest, AdLoaderBase callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.adUnitId;
        f_2 request = this.adRequest;
        AdLoaderBase callback = this.callback;
        try {
            // Only IllegalStateException is caught. It is reported with the tag
            // "InterstitialAd.load" and not rethrown, so run returns normally. Other exceptions
            // reach the executing thread.
            new vz(context, str).f(request.a(), callback);
        } catch (IllegalStateException e) {
            h70.c(context).a(e, "InterstitialAd.load");
        }
    }
}
