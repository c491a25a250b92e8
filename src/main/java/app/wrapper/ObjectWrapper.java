/*
 * Declares a binder interface and a stub whose asInterface turns an IBinder into an ObjectWrapper.
 * A null binder gives null, and a local object found under the descriptor that implements
 * ObjectWrapper is returned as is. Anything else is wrapped in an ObjectWrapperProxy.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import app.remote.ParcelStub;

public interface ObjectWrapper extends IInterface {

    abstract class ObjectWrapperStub extends ParcelStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            if (binder == null) return null;

            IInterface iface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (iface instanceof ObjectWrapper) return (ObjectWrapper) iface;

            return new ObjectWrapperProxy(binder);
        }
    }
}
