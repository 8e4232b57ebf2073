/*
 * Credential error for unknown failures; the message is kept as given.
 */
package credentialerrors;

/** An unknown error. */
public final class UnknownCredentialError extends CredentialError {

    public UnknownCredentialError(String message) {
        super(message);
    }
}
