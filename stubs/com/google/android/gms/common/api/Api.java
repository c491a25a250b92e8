// Stand-in for Play services' Api: an API's name, client builder and client key, with the nested
// builder, client, key and options types its callers name.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.client.ClientConfig;

public final class Api {
    /** Name and key only identify the API to Play services; the builder makes its clients. */
    final AbstractClientBuilder builder;

    public Api(String name, AbstractClientBuilder builder, ClientKey key) {
        this.builder = builder;
    }

    /** Builds an API's client; each builder overrides the one form it supports. */
    public abstract static class AbstractClientBuilder {
        public Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
            throw new UnsupportedOperationException("this builder does not build from ClientSettings");
        }

        public Client buildClient(Context context, Looper looper, ClientConfig config, Object options,
                ConnectionListener listener, ConnectionFailureListener failedListener) {
            throw new UnsupportedOperationException("this builder does not build from a ClientConfig");
        }
    }

    /** An API's client: connect() reports to the listeners it was built with. */
    public interface Client {
        void connect();
    }

    /** Key of an API's client. */
    public static final class ClientKey {
    }

    /** An API's options; NO_OPTIONS is the "no options" value. */
    public interface ApiOptions {
        NoOptions NO_OPTIONS = new NoOptions();

        final class NoOptions implements ApiOptions {
            private NoOptions() {
            }
        }
    }
}
