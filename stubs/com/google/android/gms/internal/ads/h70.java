// Stand-in for the ads SDK's exception reporter (play-services-ads): reported exceptions
// go to android.util.Log under the tag "Ads", with the caller's tag as message.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class h70 {
    private static final h70 INSTANCE = new h70();

    public static h70 c(Context context) {
        return INSTANCE;
    }

    public void a(Throwable exception, String tag) {
        Log.e("Ads", tag, exception);
    }
}
