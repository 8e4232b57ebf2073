/*
 * Delivers one credential error to the controller's onError on whichever thread runs it, so the
 * executor it is queued on decides where the callback runs.
 */
package beginsignin;

import credentialerrors.CredentialError;

/** Hands the error to the controller's callback; {@code kind} only records which caller built it. */
public class SignInResultRunnable implements Runnable {
    public final int kind;
    private final BeginSignInController controller;
    private final CredentialError error;

    public SignInResultRunnable(BeginSignInController controller, CredentialError error, int kind) {
        this.controller = controller;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        controller.callback.onError(error);
    }
}
