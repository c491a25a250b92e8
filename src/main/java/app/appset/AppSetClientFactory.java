/*
 * Builds the connection client that GoogleApi uses for AppSetClient. The Api declared there hands
 * in the context, looper, config and listeners, and everything except the unused options goes to
 * AppSetServiceClient.
 */
package app.appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.client.ClientConfig;

final class AppSetClientFactory extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client buildClient(Context context, Looper looper, ClientConfig clientConfig, Object apiOptions, ConnectionListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        return new AppSetServiceClient(context, looper, clientConfig, connectionCallbacks, connectionFailedListener);
    }
}
