// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads). No ad
// service is reached; the request configuration is kept.
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
