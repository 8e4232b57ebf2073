/*
 * Pairs the caller's outcome callback with the executor on which failure reports are queued;
 * SignInResultRunnable later hands an error to this callback.
 */
package beginsignin;

import android.os.OutcomeReceiver;

import credentialerrors.CredentialError;

import java.util.concurrent.Executor;

/** Drives a begin sign-in request and reports its outcome to the caller's callback. */
public class BeginSignInController {
    public final OutcomeReceiver<Object, CredentialError> callback;
    private final Executor executor;

    public BeginSignInController(Executor executor, OutcomeReceiver<Object, CredentialError> callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public final Executor getExecutor() {
        return executor;
    }
}
