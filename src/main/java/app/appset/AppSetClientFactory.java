package app.appset;

import android.content.Context;
import android.os.Looper;

import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.client.ClientConfig;

final class AppSetClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientConfig clientConfig, Object apiOptions, ConnectionListener connectionCallbacks, ConnectionFailureListener connectionFailedListener) {
        com.google.android.gms.common.api.a_2.d_2.a_3 apiOptions2 = (com.google.android.gms.common.api.a_2.d_2.a_3) apiOptions;
        return new AppSetServiceClient(context, looper, clientConfig, connectionCallbacks, connectionFailedListener);
    }
}
