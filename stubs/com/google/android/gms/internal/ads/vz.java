// Stand-in for the interstitial ad loader of play-services-ads (obfuscated name). The ads service
// is not rebuilt: there is no ad to give, so every load is reported to the callback as failed.
package com.google.android.gms.internal.ads;

import android.content.Context;

import u.d_2;
import u.f_2;
import u.l_2;

public final class vz {
    private final String adUnitId;

    public vz(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void f(f_2 request, d_2 callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            throw new IllegalStateException("The ad unit ID must be set before loading an ad.");
        }
        callback.a(new l_2("No ad to show."));
    }
}
