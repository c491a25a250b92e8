// Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads): why an ad load failed;
// an AdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
