/*
 * Adds nothing to BeginSignInController; only its type differs, and IntentResultRunnable requires
 * that type.
 */
package signinintent;

import android.os.OutcomeReceiver;

import beginsignin.BeginSignInController;

import credentialerrors.CredentialError;

import java.util.concurrent.Executor;

/** Drives a sign-in intent request; reports like the begin sign-in controller. */
public final class SignInIntentController extends BeginSignInController {

    public SignInIntentController(Executor executor, OutcomeReceiver<Object, CredentialError> callback) {
        super(executor, callback);
    }
}
