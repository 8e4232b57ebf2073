/*
 * Credential error for a user cancellation, keeping the given message.
 */
package credentialerrors;

/** The user cancelled. */
public final class CanceledCredentialError extends CredentialError {

    public CanceledCredentialError(String message) {
        super(message);
    }
}
