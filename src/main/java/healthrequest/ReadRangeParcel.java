package healthrequest;

import androidx.health.platform.client.proto.s2;

/** The parcel of a read-range request. */
public final class ReadRangeParcel extends ProtoParcel {

    public ReadRangeParcel(s2 message) {
        super(message.bytes);
    }
}
