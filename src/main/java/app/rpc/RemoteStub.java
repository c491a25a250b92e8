package app.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
  @Override
  public final boolean onTransact(
      int code, Parcel request, Parcel reply, int flags) throws RemoteException {
    // Call codes up to LAST_CALL_TRANSACTION must carry the interface token. Higher codes go to
    // Binder first, and reach onRequest unchecked only if Binder declines them.
    if (code <= IBinder.LAST_CALL_TRANSACTION) {
      request.enforceInterface(getInterfaceDescriptor());
    } else if (super.onTransact(code, request, reply, flags)) {
      return true;
    }
    return onRequest(code, request, reply, flags);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  protected abstract boolean onRequest(int code, Parcel req, Parcel reply, int flags);

  protected RemoteStub(String descriptor) {
    // Lets queryLocalInterface return this object for the descriptor.
    attachInterface(this, descriptor);
  }
}
