/*
 * Keeps the caller's byte array itself rather than a copy, so later writes to that array show
 * here.
 */
package androidx.health.platform.client.proto;

/** A proto message; no field of it is read here, so it carries its encoded bytes. */
public abstract class ProtoMessage {
    public final byte[] bytes;

    protected ProtoMessage(byte[] bytes) {
        this.bytes = bytes;
    }
}
