/*
 * Fetches the app set ID from the Play services AppSet service through the GoogleApi task
 * machinery. getAppSetIdInfo checks Play services availability first. If the check passes, it
 * builds a TaskApiCall whose AppSetIdRequestRunner sends the request over the bound service. If
 * not, it returns a failed task at once. The static Api ties one client key to
 * AppSetClientFactory, which builds the service client that GoogleApi connects.
 */
package app.appset;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

import app.appsetid.AppSetFeatures;
import app.appsetid.AppSetIdSource;
import app.dispatch.UpdateEvent;
import app.dispatch.UpdateEvents;

public final class AppSetClient extends GoogleApi implements AppSetIdSource {
    private static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    private static final Api.AbstractClientBuilder CLIENT_BUILDER = new AppSetClientFactory();
    /**
     * One Api instance is shared by every AppSetClient, so all of them use the same client key and
     * builder.
     */
    private static final Api API = new Api("AppSet.API", CLIENT_BUILDER, CLIENT_KEY);
    private final Context context;

    private final GoogleApiAvailabilityLight availability;

    @Override // app.appsetid.AppSetIdSource
    public final UpdateEvent getAppSetIdInfo() {
        // Connects only when the availability check against minimum version 212800000 returns
        // SUCCESS. Otherwise it fails at once with API_NOT_CONNECTED, which AppSetIdProvider
        // answers from its cache.
        if (this.availability.isGooglePlayServicesAvailable(this.context, 212800000) == ConnectionResult.SUCCESS) {
            // Missing features are not auto-resolved, so a service that lacks AppSetFeatures fails
            // the task instead of waiting for an update.
            return runCall(TaskApiCall.builder().setFeatures(AppSetFeatures.FEATURES).run(new AppSetIdRequestRunner(this)).setAutoResolveMissingFeatures(false).setMethodKey(27601).build());
        }
        return UpdateEvents.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    /**
     * Package-private: AppSetIdProvider builds it and supplies the availability checker used by
     * getAppSetIdInfo.
     */
    AppSetClient(Context context, GoogleApiAvailabilityLight availability) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.context = context;
        this.availability = availability;
    }
}
