// Stand-in for the interstitial ad loader of play-services-ads. The ads service is
// not rebuilt: there is no ad to give, so every load is reported to the callback as failed.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class vz {
    private final String adUnitId;

    public vz(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void f(AdRequest request, AdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set before loading an ad.");
        }
        callback.onAdFailedToLoad(new LoadAdError("No ad to show."));
    }
}
