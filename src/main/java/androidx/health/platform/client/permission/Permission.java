/*
 * Shares a permission proto's byte array with ProtoParcel, which writes it as one byte array.
 */
package androidx.health.platform.client.permission;

import androidx.health.platform.client.proto.PermissionProto;

import healthrequest.ProtoParcel;

/** The parcel of a permission. */
public final class Permission extends ProtoParcel {

    public Permission(PermissionProto message) {
        super(message.bytes);
    }
}
