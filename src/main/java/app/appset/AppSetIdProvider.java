/*
 * Gets the app set ID from Play services and falls back to a local cache for some failures.
 * getAppSetIdInfo chains a continuation onto AppSetClient's task. Successful and cancelled tasks
 * pass through unchanged, while failed ones carrying an ApiException are sorted by status code.
 */
package app.appset;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

import app.appsetid.AppSetIdSource;
import app.dispatch.UpdateEvent;
import app.dispatch.UpdateEvents;

public final class AppSetIdProvider implements AppSetIdSource {
    private final AppSetIdSource appSetClient;
    private final AppSetIdSource fallbackCache;

    /**
     * Both sources are built once here and reused for every call.
     */
    public AppSetIdProvider(Context context) {
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        appSetClient = new AppSetClient(context, availability);
        fallbackCache = AppSetIdCache.getInstance(context);
    }

    @Override // app.appsetid.AppSetIdSource
    public final UpdateEvent getAppSetIdInfo() {
        return appSetClient.getAppSetIdInfo().continueWith(task -> {
            // Only failed tasks are examined, so a cancel is never treated as an error.
            if (!task.isSuccessful() && !task.isCanceled()) {
                Exception e = task.getException();
                // A failure that is not an ApiException falls through and is returned unchanged.
                if (e instanceof ApiException) {
                    int errorCode = ((ApiException) e).getStatusCode();
                    // Codes 43001–43003 and API_NOT_CONNECTED use the cached ID; API_NOT_CONNECTED
                    // includes the unavailable case from AppSetClient. 43000 and TIMEOUT become
                    // readable errors, and any other code keeps the original task.
                    if (errorCode != 43001 && errorCode != 43002 && errorCode != 43003 && errorCode != CommonStatusCodes.API_NOT_CONNECTED) {
                        if (errorCode == 43000) {
                            // Assigning here and returning at the end has the same effect as the
                            // direct return used for TIMEOUT.
                            task = UpdateEvents.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                        } else if (errorCode == CommonStatusCodes.TIMEOUT) {
                            return UpdateEvents.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                        }
                    } else {
                        // The cache's task replaces the failed one, so the caller gets the cached
                        // ID or the cache's own failure.
                        task = fallbackCache.getAppSetIdInfo();
                    }
                }
            }
            return task;
        });
    }
}
