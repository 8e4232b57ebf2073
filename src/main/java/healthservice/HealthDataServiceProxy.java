/*
 * Keeps the service's binder and returns it from asBinder, so callers can transact on that binder
 * directly.
 */
package healthservice;

import android.os.IBinder;
import android.os.IInterface;

/** The health data service over its binder. */
public final class HealthDataServiceProxy implements IInterface {
    public final IBinder remote;

    public HealthDataServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
