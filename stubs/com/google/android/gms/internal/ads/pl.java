// Stand-in for the ads SDK close hook: e() closes what an owner holds open, swallowing
// a failure to close.
package com.google.android.gms.internal.ads;

import java.io.Closeable;
import java.io.IOException;

public final class pl {
    private pl() {
    }

    public static void e(Closeable held) {
        try {
            held.close();
        } catch (IOException ignored) {
            // Nothing is left to release.
        }
    }
}
