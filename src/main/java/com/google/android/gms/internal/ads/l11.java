/*
 * a() hands a1 a callback that calls l on an n11 listener, but only on its first call; the
 * synchronized fired flag turns repeat calls into no-ops.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class l11 extends h61 {
    private boolean fired = false;

    public l11(Set set) {
        super(set);
    }

    public final synchronized void a() {
        if (!this.fired) {
            a1(listener -> ((n11) listener).l());
            this.fired = true;
        }
    }
}
