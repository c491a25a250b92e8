/*
 * Turns the service's answer into the result of the pending task. A non-null response becomes
 * AppSetIdDetails with its ID and scope, and StatusResults.deliver pairs it with the status into
 * taskSource.
 */
package app.appset;

import com.google.android.gms.common.api.Status;

import app.api.StatusResults;
import app.appsetid.AppSetIdDetails;
import app.appsetid.AppSetIdResponse;
import app.dispatch.UpdateEventSource;

final class AppSetIdCallbackImpl extends AppSetIdCallbackStub {
    final UpdateEventSource taskSource;

    @Override // app.appset.AppSetIdCallback
    public final void onResult(Status status, AppSetIdResponse appSetIdResponse) {
        StatusResults.deliver(status, appSetIdResponse != null ? new AppSetIdDetails(appSetIdResponse.getAppSetId(), appSetIdResponse.getScope()) : null, taskSource);
    }

    /**
     * The client argument is not kept; only the task source is needed.
     */
    AppSetIdCallbackImpl(AppSetClient appSetClient, UpdateEventSource taskSource) {
        this.taskSource = taskSource;
    }
}
