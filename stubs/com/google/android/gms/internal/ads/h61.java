// Stand-in for the ads SDK's listener-set base: holds a set of listeners and applies an
// action to each of them.
package com.google.android.gms.internal.ads;

import java.util.Set;

public class h61 {
    /** An action on one listener. */
    public interface a_2 {
        void a(Object listener);
    }

    private final Set<?> listeners;

    public h61(Set<?> listeners) {
        this.listeners = listeners;
    }

    protected final synchronized void a1(a_2 action) {
        for (Object listener : listeners) {
            action.a(listener);
        }
    }
}
