/*
 * Holds the encoded bytes of a notification registration, stored as given.
 */
package androidx.health.platform.client.proto;

/** The proto message of a notification registration. */
public final class NotificationRequest extends ProtoMessage {

    public NotificationRequest(byte[] bytes) {
        super(bytes);
    }
}
