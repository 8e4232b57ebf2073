/*
 * Given the bound service, a call issues its request and leaves the future for the answer to
 * complete.
 */
package ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.common.util.concurrent.SettableFuture;

/** One call to a remote service, whose answer completes the future. */
public interface RemoteCall {
    void execute(IInterface service, SettableFuture future) throws RemoteException;
}
