/*
 * Keeps only the latest call, since requests is cleared on every transaction, and it always writes
 * an empty exception reply and returns true after sending the callback one-way.
 */
package healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import healthclient.ResultCallbackStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the health data service, a host program that can't be had here. It reads each
 * call as the client writes it (request context, request or permission list, callback), keeps
 * what it read, and answers through the callback with the request bytes, or with errorCode where
 * that is set.
 */
public final class HealthDataServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "androidx.health.platform.client.service.IHealthDataService";
    public int code;
    public String callingPackage;
    public int sdkVersion;
    public final List<byte[]> requests = new ArrayList<>();
    public int errorCode;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(DESCRIPTOR);
        this.code = code;
        data.readInt();
        callingPackage = data.readString();
        sdkVersion = data.readInt();
        requests.clear();
        // The permissions call sends a count first; every other call sends one typed request.
        int count = code == 23 ? data.readInt() : 1;
        for (int i = 0; i < count; i++) {
            data.readInt();
            requests.add(data.createByteArray());
        }
        IBinder callback = data.readStrongBinder();
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(callback.getInterfaceDescriptor());
            if (errorCode == 0) {
                answer.writeValue(new ArrayList<>(requests));
            } else {
                answer.writeInt(errorCode);
                answer.writeString("Refused by the stand-in");
            }
            callback.transact(errorCode == 0 ? ResultCallbackStub.TRANSACTION_ON_SUCCESS
                    : ResultCallbackStub.TRANSACTION_ON_ERROR, answer, null, IBinder.FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
