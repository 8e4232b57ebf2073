/*
 * Holds the encoded bytes of a changes request, stored as given.
 */
package androidx.health.platform.client.proto;

/** The proto message of a changes request. */
public final class ChangesRequest extends ProtoMessage {

    public ChangesRequest(byte[] bytes) {
        super(bytes);
    }
}
