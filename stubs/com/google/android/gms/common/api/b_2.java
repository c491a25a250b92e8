// Stand-in for Play services' API entry point (obfuscated b_2): the base of an API's client
// object. e() builds the API's client, connects it and runs the call on it once connected.
package com.google.android.gms.common.api;

import android.content.Context;

import app.client.ClientConfig;
import app.dispatch.UpdateEvent;
import app.dispatch.UpdateEventSource;

public class b_2 {
    private final Context context;
    private final com.google.android.gms.common.api.a_2 api;
    private final com.google.android.gms.common.api.a_2.d_2 options;

    public b_2(Context context, com.google.android.gms.common.api.a_2 api,
            com.google.android.gms.common.api.a_2.d_2 options, a_2 settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    /** The outcome of the call; a failed connection fails it with that status code. */
    protected final UpdateEvent e(com.google.android.gms.common.api.internal.c_2 call) {
        UpdateEventSource source = new UpdateEventSource();
        com.google.android.gms.common.api.a_2.f_2[] client = new com.google.android.gms.common.api.a_2.f_2[1];
        client[0] = api.builder.b(context, context.getMainLooper(), new ClientConfig(), options,
                () -> call.a(client[0], source),
                statusCode -> source.setException(new ApiException(new Status(statusCode))));
        client[0].connect();
        return source.getEvent();
    }

    /** Settings of an API's client object; c holds the defaults. */
    public static final class a_2 {
        public static final a_2 c = new a_2();

        private a_2() {
        }
    }
}
