package app.wrapper;

import android.os.IBinder;

import app.remote.ParcelProxy;

/** An ObjectWrapper living behind another process's binder. */
final class ObjectWrapperProxy extends ParcelProxy implements ObjectWrapper {
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
