/*
 * Credential error used when no credential is found; the message is kept.
 */
package credentialerrors;

/** No credential is available. */
public final class NoCredentialsError extends CredentialError {

    public NoCredentialsError(String message) {
        super(message);
    }
}
