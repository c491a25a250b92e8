/*
 * Parcels the version and then the package name as two strings, and the receiving side must read
 * them in that order.
 */
package app.appsetid;

import android.os.Parcel;
import android.os.Parcelable;

/** The request parcel sent to the app-set service. */
public final class AppSetIdRequest implements Parcelable {
    private final String version;
    private final String packageName;

    public AppSetIdRequest(String version, String packageName) {
        this.version = version;
        this.packageName = packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With no CREATOR defined, this parcel is only ever written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(packageName);
    }
}
