/*
 * Holds the encoded bytes of a read-range request, stored as given.
 */
package androidx.health.platform.client.proto;

/** The proto message of a read-range request. */
public final class ReadRangeRequest extends ProtoMessage {

    public ReadRangeRequest(byte[] bytes) {
        super(bytes);
    }
}
