/*
 * A subclass of Api.AbstractClientBuilder. Its buildClient passes the options object to
 * com.google.ads.mediation.a_2.a and reads the Play services version code. None of the other
 * arguments is used.
 */
package i1;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings settings,
            Object options,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener
    ) {

        com.google.ads.mediation.a_2.a(options);
        int version= GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        throw null;
    }
}
