package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ParcelStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected ParcelStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // See if subclass wants to handle it.
        boolean delegated;
        // Codes above LAST_CALL_TRANSACTION are left to Binder first. Only call codes up to
        // LAST_CALL_TRANSACTION must carry the interface token.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            delegated = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
            delegated = false;
        }
        if (!delegated) {
            delegated = handleTransaction(code, data, reply, flags);
        }
        return delegated;
    }

    /**
     * The default returns false, meaning the code is unhandled. Subclasses override this to serve
     * their calls.
     */
    protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }
}
