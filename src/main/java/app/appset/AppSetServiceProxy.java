/*
 * Sends getAppSetId as transaction 1 to the AppSet service binder. The parcel carries the token,
 * the request and the callback binder, and the service later calls that callback with the result.
 */
package app.appset;

import android.os.IBinder;
import android.os.Parcel;

import app.appsetid.AppSetIdRequest;

public final class AppSetServiceProxy extends AppSetProxyBase {

    AppSetServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.appset.internal.IAppSetService");
    }

    public final void getAppSetId(AppSetIdRequest request, AppSetIdCallback appSetIdCallback) {
        Parcel data = obtainRequestParcel();
        BasicPlayerStats.writeTypedObject(data, request);
        BasicPlayerStats.writeStrongInterface(data, appSetIdCallback);
        transactVoid(1, data);
    }
}
