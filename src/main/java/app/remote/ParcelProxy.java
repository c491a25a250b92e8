package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ParcelProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected ParcelProxy(IBinder remote, String descriptor) {
        binder = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The request is always recycled. On success the reply is returned positioned after its
     * exception header, and the caller must recycle it. On a RuntimeException or RemoteException
     * it is recycled here.
     */
    protected final Parcel transactForReply(int method, Parcel in)
            throws RemoteException {
        Parcel out = Parcel.obtain();
        try {
            binder.transact(method, in, out, 0);
            out.readException();
        } catch (RuntimeException | RemoteException e) {
            out.recycle();
            throw e;
        } finally {
            in.recycle();
        }
        return out;
    }

    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
