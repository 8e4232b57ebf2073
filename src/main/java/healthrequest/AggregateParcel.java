/*
 * Writes an aggregate request's encoded bytes through ProtoParcel, unchanged.
 */
package healthrequest;

/** The parcel of an aggregate request. */
public final class AggregateParcel extends ProtoParcel {

    public AggregateParcel(byte[] proto) {
        super(proto);
    }
}
