package i1;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

final class c_2 extends com.google.android.gms.common.api.a_2.a_3 {

    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(
            Context context,
            Looper looper,
            t0.d_2 settings,
            Object object,
            com.google.android.gms.common.api.c_2.a_2 callbacks,
            com.google.android.gms.common.api.c_2.b_2 failedListener
    ) {

        com.google.ads.mediation.a_2.a(object);
        int version= GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        throw null;
    }
}
