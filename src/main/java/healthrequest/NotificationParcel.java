/*
 * Shares a NotificationRequest's byte array, so ProtoParcel writes exactly those bytes into the
 * parcel.
 */
package healthrequest;

import androidx.health.platform.client.proto.NotificationRequest;

/** The parcel of a notification registration. */
public final class NotificationParcel extends ProtoParcel {

    public NotificationParcel(NotificationRequest message) {
        super(message.bytes);
    }
}
