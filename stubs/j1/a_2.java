// Stand-in for a Play services version holder (obfuscated j1.a_2): Z is the client library's
// version code, taken from play-services-basement.
package j1;

import com.google.android.gms.common.GooglePlayServicesUtilLight;

public final class a_2 {
    public static final int Z = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private a_2() {
    }
}
