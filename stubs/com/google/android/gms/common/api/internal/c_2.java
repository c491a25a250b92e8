// Stand-in for Play services' description of one remote call (obfuscated internal.c_2), made by
// the builder a(): its body runs on the connected client and completes the call's event source.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

import app.api.ServiceCall;
import app.dispatch.UpdateEventSource;

public final class c_2 {
    private final ServiceCall body;

    private c_2(ServiceCall body) {
        this.body = body;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** Runs the body; anything it throws fails the call. */
    public void a(Object client, UpdateEventSource source) {
        try {
            body.accept(client, source);
        } catch (Exception e) {
            source.setException(e);
        }
    }

    /**
     * Required features, the auto-resolve flag and the method key only route the call inside Play
     * services; with no Play services here, the body is all a call needs.
     */
    public static final class a_2 {
        private ServiceCall body;

        public a_2 d(Feature[] features) {
            return this;
        }

        public a_2 b(ServiceCall body) {
            this.body = body;
            return this;
        }

        public a_2 c(boolean autoResolveMissingFeatures) {
            return this;
        }

        public a_2 e(int methodKey) {
            return this;
        }

        public c_2 a() {
            return new c_2(body);
        }
    }
}
