/*
 * Credential error for interrupted calls; the message is kept as given.
 */
package credentialerrors;

/** The operation was interrupted. */
public final class InterruptedCredentialError extends CredentialError {

    public InterruptedCredentialError(String message) {
        super(message);
    }
}
