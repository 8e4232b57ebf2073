/*
 * Shares a ReadRangeRequest's byte array, so ProtoParcel writes exactly those bytes.
 */
package healthrequest;

import androidx.health.platform.client.proto.ReadRangeRequest;

/** The parcel of a read-range request. */
public final class ReadRangeParcel extends ProtoParcel {

    public ReadRangeParcel(ReadRangeRequest message) {
        super(message.bytes);
    }
}
