/*
 * Binder object handed to the health data service for one call. It registers under the interface
 * descriptor chosen by kind. The service's answer transaction then either completes the future
 * with the unparcelled response or fails it with a RemoteException.
 */
package healthclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.util.concurrent.SettableFuture;

/**
 * The callback that the health data service answers through: an answer completes the future with
 * the response, an error fails it with the error's code and message. The kind selects the
 * callback's interface for its call.
 */
public final class ResultCallbackStub extends Binder implements IInterface {
    public static final int TRANSACTION_ON_SUCCESS = 1;
    public static final int TRANSACTION_ON_ERROR = 2;
    /** Indexed by kind; no call builds kind 6. */
    private static final String[] CALLBACKS = {"IReadDataRangeCallback", "IReadDataCallback",
            "IAggregateDataCallback", "IFilterGrantedPermissionsCallback",
            "IRegisterForDataNotificationsCallback", "IGetChangesCallback", null, "IUpsertDataCallback",
            "IGetChangesTokenCallback"};
    private final SettableFuture<Object> future;

    public ResultCallbackStub(SettableFuture<Object> future, int kind) {
        this.future = future;
        // The array is indexed by kind, so a kind outside 0 to 8 throws
        // ArrayIndexOutOfBoundsException.
        attachInterface(this, "androidx.health.platform.client.service." + CALLBACKS[kind]);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_ON_SUCCESS && code != TRANSACTION_ON_ERROR) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller's interface token differs from this descriptor,
        // leaving the future untouched.
        data.enforceInterface(getInterfaceDescriptor());
        if (code == TRANSACTION_ON_SUCCESS) {
            future.set(data.readValue(getClass().getClassLoader()));
        } else {
            // Reads the code before the message, the order in which they were written; code 4 with
            // message x gives "Error 4: x".
            future.setException(new RemoteException("Error " + data.readInt() + ": " + data.readString()));
        }
        return true;
    }
}
