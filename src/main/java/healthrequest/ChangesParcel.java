/*
 * Shares a ChangesRequest's byte array, so ProtoParcel writes exactly those bytes.
 */
package healthrequest;

import androidx.health.platform.client.proto.ChangesRequest;

/** The parcel of a changes request. */
public final class ChangesParcel extends ProtoParcel {

    public ChangesParcel(ChangesRequest message) {
        super(message.bytes);
    }
}
