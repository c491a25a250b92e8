/*
 * Unpacks incoming binder calls for the IAppSetIdCallback descriptor. Code 1 reads a Status and
 * then an AppSetIdResponse, in that order, and hands both to onResult. Any other code returns
 * false.
 */
package app.appset;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import app.appsetid.AppSetIdResponse;

public abstract class AppSetIdCallbackStub extends AppSetIdCallbackBinder implements AppSetIdCallback {

    public AppSetIdCallbackStub() {
        super("com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override // app.appset.AppSetIdCallbackBinder
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onResult(BasicPlayerStats.readTypedObject(data, Status.CREATOR), BasicPlayerStats.readTypedObject(data, AppSetIdResponse.CREATOR));
            return true;
        }
        return false;
    }
}
