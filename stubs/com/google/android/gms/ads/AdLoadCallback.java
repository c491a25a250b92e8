// Stand-in for com.google.android.gms.ads.AdLoadCallback (play-services-ads): onAdFailedToLoad
// when a load fails, onAdLoaded when it succeeds; both do nothing unless overridden.
package com.google.android.gms.ads;

public class AdLoadCallback<AdT> {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(AdT ad) {
    }
}
