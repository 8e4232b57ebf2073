/*
 * Writes an upsert request's encoded bytes through ProtoParcel, unchanged.
 */
package healthrequest;

/** The parcel of an upsert request. */
public final class UpsertParcel extends ProtoParcel {

    public UpsertParcel(byte[] proto) {
        super(proto);
    }
}
