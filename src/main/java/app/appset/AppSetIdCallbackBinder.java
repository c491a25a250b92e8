package app.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AppSetIdCallbackBinder extends Binder implements IInterface {

    protected abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int i1);

    protected AppSetIdCallbackBinder(String str) {
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
        // Codes above 0xFFFFFF (16777215) are system transactions and go to Binder first. Lower
        // codes must carry this interface token, or enforceInterface throws.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel1, i1)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel1, i1);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
