/*
 * Subclasses only choose the bytes; writeToParcel writes the byte array alone, with its length
 * first as writeByteArray does.
 */
package healthrequest;

import android.os.Parcel;
import android.os.Parcelable;

/** A Parcelable that writes the encoded bytes of its proto message. */
public abstract class ProtoParcel implements Parcelable {
    public final byte[] proto;

    protected ProtoParcel(byte[] proto) {
        this.proto = proto;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(proto);
    }
}
