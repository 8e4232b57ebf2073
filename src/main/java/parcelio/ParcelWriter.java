/*
 * Writes a presence flag before a nullable Parcelable, so a reader reads the int first and
 * unparcels only when it is 1.
 */
package parcelio;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {}

    /** Writes 1 and then the object, or 0 for null. */
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
