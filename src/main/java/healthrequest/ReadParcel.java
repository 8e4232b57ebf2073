/*
 * Writes a read request's encoded bytes through ProtoParcel, unchanged.
 */
package healthrequest;

/** The parcel of a read request. */
public final class ReadParcel extends ProtoParcel {

    public ReadParcel(byte[] proto) {
        super(proto);
    }
}
