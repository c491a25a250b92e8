// Stand-in for Play services' API descriptor (obfuscated a_2): an API's name, client builder and
// client key, with the nested builder, client, key and options types its callers name.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.client.ClientConfig;

public final class a_2 {
    /** Name and key only identify the API to Play services; the builder makes its clients. */
    final a_3 builder;

    public a_2(String name, a_3 builder, g_2 key) {
        this.builder = builder;
    }

    /** Builds an API's client; each builder overrides the one form it supports. */
    public abstract static class a_3 {
        public f_2 a(Context context, Looper looper, t0.d_2 settings, Object options,
                c_2.a_2 callbacks, c_2.b_2 failedListener) {
            throw new UnsupportedOperationException("this builder does not build from t0.d_2 settings");
        }

        public f_2 b(Context context, Looper looper, ClientConfig config, Object options,
                ConnectionListener listener, ConnectionFailureListener failedListener) {
            throw new UnsupportedOperationException("this builder does not build from a ClientConfig");
        }
    }

    /** An API's client: connect() reports to the listeners it was built with. */
    public interface f_2 {
        void connect();
    }

    /** Key of an API's client. */
    public static final class g_2 {
    }

    /** An API's options; a is the "no options" value. */
    public interface d_2 {
        a_3 a = new a_3();

        final class a_3 implements d_2 {
            private a_3() {
            }
        }
    }
}
