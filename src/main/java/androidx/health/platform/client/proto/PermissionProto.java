/*
 * Holds a permission's encoded bytes; the array is stored as given.
 */
package androidx.health.platform.client.proto;

/** The proto message of a permission. */
public final class PermissionProto extends ProtoMessage {

    public PermissionProto(byte[] bytes) {
        super(bytes);
    }
}
