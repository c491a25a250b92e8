/*
 * Holds the service's answer as a string ID followed by an int scope. CREATOR reads the fields in
 * the same order that writeToParcel writes them, so the two must change together.
 */
package app.appsetid;

import android.os.Parcel;
import android.os.Parcelable;

/** The app-set service's answer: the ID and its scope. */
public final class AppSetIdResponse implements Parcelable {
    public static final Parcelable.Creator<AppSetIdResponse> CREATOR = new Parcelable.Creator<AppSetIdResponse>() {
        @Override
        public AppSetIdResponse createFromParcel(Parcel source) {
            // readString comes before readInt to mirror writeToParcel; swapping them would misread
            // the parcel.
            return new AppSetIdResponse(source.readString(), source.readInt());
        }

        @Override
        public AppSetIdResponse[] newArray(int size) {
            return new AppSetIdResponse[size];
        }
    };

    private final String appSetId;
    private final int scope;

    public AppSetIdResponse(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    public String getAppSetId() {
        return appSetId;
    }

    public int getScope() {
        return scope;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so it reports no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appSetId);
        dest.writeInt(scope);
    }
}
