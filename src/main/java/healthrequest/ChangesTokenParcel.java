/*
 * Writes a changes token request's encoded bytes through ProtoParcel, unchanged.
 */
package healthrequest;

/** The parcel of a changes token request. */
public final class ChangesTokenParcel extends ProtoParcel {

    public ChangesTokenParcel(byte[] proto) {
        super(proto);
    }
}
