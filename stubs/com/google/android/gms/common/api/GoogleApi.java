// Stand-in for Play services' GoogleApi: the base of an API's client object. runCall() builds the
// API's client, connects it and runs the call on it once connected.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import app.client.ClientConfig;
import app.dispatch.UpdateEvent;
import app.dispatch.UpdateEventSource;

public class GoogleApi {
    private final Context context;
    private final Api api;
    private final Api.ApiOptions options;

    public GoogleApi(Context context, Api api,
            Api.ApiOptions options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    /** The outcome of the call; a failed connection fails it with that status code. */
    protected final UpdateEvent runCall(TaskApiCall call) {
        UpdateEventSource source = new UpdateEventSource();
        Api.Client[] client = new Api.Client[1];
        client[0] = api.builder.buildClient(context, context.getMainLooper(), new ClientConfig(), options,
                () -> call.execute(client[0], source),
                statusCode -> source.setException(new ApiException(new Status(statusCode))));
        client[0].connect();
        return source.getEvent();
    }

    /** Settings of an API's client object; DEFAULT_SETTINGS holds the defaults. */
    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();

        private Settings() {
        }
    }
}
