/*
 * Receives the status and the app set ID response from the service.
 */
package app.appset;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import app.appsetid.AppSetIdResponse;

public interface AppSetIdCallback extends IInterface {
    void onResult(Status status, AppSetIdResponse appSetIdResponse);
}
