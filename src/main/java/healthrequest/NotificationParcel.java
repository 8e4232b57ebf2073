package healthrequest;

import androidx.health.platform.client.proto.c3_2;

/** The parcel of a notification registration. */
public final class NotificationParcel extends ProtoParcel {

    public NotificationParcel(c3_2 message) {
        super(message.bytes);
    }
}
