package androidx.health.platform.client.permission;

import androidx.health.platform.client.proto.k2_2;

import healthrequest.ProtoParcel;

/** The parcel of a permission. */
public final class Permission extends ProtoParcel {

    public Permission(k2_2 message) {
        super(message.bytes);
    }
}
