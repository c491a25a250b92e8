package app.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.dispatch.UpdateEventSource;

public final class StatusResults {
    private StatusResults() {
    }

    /** A successful status completes the source with the result, any other fails it with the status. */
    public static void deliver(Status status, Object result, UpdateEventSource source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
