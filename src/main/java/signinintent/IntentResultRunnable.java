/*
 * Accepts only a SignInIntentController; running it calls that controller's callback with the
 * error, as its parent does.
 */
package signinintent;

import beginsignin.SignInResultRunnable;

import credentialerrors.CredentialError;

/** Hands the error to the sign-in intent controller's callback. */
public final class IntentResultRunnable extends SignInResultRunnable {

    public IntentResultRunnable(SignInIntentController controller, CredentialError error, int kind) {
        super(controller, error, kind);
    }
}
