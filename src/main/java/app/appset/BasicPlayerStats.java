/*
 * Writes an optional Parcelable behind a leading int flag, 0 for null and 1 followed by the
 * object, so the reader knows whether to call the creator.
 */
package app.appset;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers of the app-set binder calls: objects behind a 0/1 presence flag, and binders. */
public final class BasicPlayerStats {
    private BasicPlayerStats() {
    }

    public static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /**
     * A null interface is written as a null binder.
     */
    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
