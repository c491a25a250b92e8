/*
 * Reaches the app-set service through a bound service. connect starts the bind, onServiceConnected
 * stores the binder and tells the connection listener, and getService wraps the current binder in
 * a proxy. If the bind cannot start, the failure listener gets API_NOT_CONNECTED instead.
 */
package app.appset;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;

import app.api.ConnectionFailureListener;
import app.api.ConnectionListener;
import app.client.ClientConfig;

/** Binds to the platform's app-set service and hands out a proxy of its binder. */
final class AppSetServiceClient implements Api.Client, ServiceConnection {
    private final Context context;
    private final ConnectionListener connectionListener;
    private final ConnectionFailureListener failureListener;
    /**
     * Written by the connection callbacks on the main thread and read by getService from the
     * caller's thread, hence volatile; it is null before connection and after a disconnect.
     */
    private volatile IBinder binder;

    AppSetServiceClient(Context context, Looper looper, ClientConfig clientConfig, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        this.context = context;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
    }

    @Override // com.google.android.gms.common.api.Api.Client
    public void connect() {
        Intent intent = new Intent("com.google.android.gms.appset.service.START").setPackage("com.google.android.gms");
        // bindService answers false when no matching service can be bound, and then no connection
        // callback follows.
        if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            failureListener.onConnectionFailed(CommonStatusCodes.API_NOT_CONNECTED);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
        connectionListener.onConnected();
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }

    AppSetServiceProxy getService() {
        // Wraps whatever binder is current, so a call before connection or after a disconnect gets
        // a proxy over null.
        return new AppSetServiceProxy(binder);
    }
}
