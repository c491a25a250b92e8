/*
 * Client-side base for a Binder interface: a subclass takes a request from newRequestParcel, which
 * writes the interface token first, adds its arguments and sends it with transactAndCheck or
 * sendOneWay. Both recycle the request, so it must not be reused.
 */
package app.rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  protected final void transactAndCheck(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, request, reply, 0);
      // Rethrows any exception the remote side wrote; the reply is recycled afterwards, so no
      // results can be read from it.
      reply.readException();
    } finally {
      request.recycle();
      reply.recycle();
    }
  }

  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  protected final void sendOneWay(int code, Parcel request) {
    try {
      try {
        binder.transact(code, request, /* reply= */ null, IBinder.FLAG_ONEWAY);
      } finally {
        request.recycle();
      }
    } catch (RemoteException e) {
      // sneakyThrow never returns; the RemoteException escapes undeclared and the throw only
      // satisfies the compiler.
      throw sneakyThrow(e);
    }
  }

  protected RemoteProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
