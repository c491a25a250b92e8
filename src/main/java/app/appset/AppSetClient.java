package app.appset;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.appsetid.AppSetFeatures;
import app.appsetid.AppSetIdSource;
import app.dispatch.UpdateEvent;
import app.dispatch.UpdateEvents;

public final class AppSetClient extends com.google.android.gms.common.api.b_2 implements AppSetIdSource {
    private static final com.google.android.gms.common.api.a_2.g_2 CLIENT_KEY = new com.google.android.gms.common.api.a_2.g_2();
    private static final com.google.android.gms.common.api.a_2.a_3 CLIENT_BUILDER = new AppSetClientFactory();
    private static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("AppSet.API", CLIENT_BUILDER, CLIENT_KEY);
    private final Context context;

    private final GoogleApiAvailabilityLight availability;

    @Override // app.appsetid.AppSetIdSource
    public final UpdateEvent getAppSetIdInfo() {
        // Connects only when the availability check against minimum version 212800000 returns 0.
        // Otherwise it fails at once with status 17, which AppSetIdProvider answers from its
        // cache.
        if (this.availability.isGooglePlayServicesAvailable(this.context, 212800000) == 0) {
            // The request runner performs the binder call after the connection is made.
            return e(com.google.android.gms.common.api.internal.c_2.a().d(AppSetFeatures.FEATURES).b(new AppSetIdRequestRunner(this)).c(false).e(27601).a());
        }
        return UpdateEvents.forException(new ApiException(new Status(17)));
    }

    AppSetClient(Context context, GoogleApiAvailabilityLight availability) {
        super(context, API, com.google.android.gms.common.api.a_2.d_2.a, com.google.android.gms.common.api.b_2.a_2.c);
        this.context = context;
        this.availability = availability;
    }
}
