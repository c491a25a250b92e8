// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads), obfuscated
// member kept: b = setRequestConfiguration. No ad service is reached; the configuration is kept.
package com.google.android.gms.ads;

import u.p_2;

public class MobileAds {
    private static p_2 requestConfiguration;

    public static void b(p_2 configuration) {
        requestConfiguration = configuration;
    }
}
