package healthrequest;

import androidx.health.platform.client.proto.e3_2;

/** The parcel of a changes request. */
public final class ChangesParcel extends ProtoParcel {

    public ChangesParcel(e3_2 message) {
        super(message.bytes);
    }
}
