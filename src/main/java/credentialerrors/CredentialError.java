/*
 * Checked base exception for every credential error, carrying only a message.
 */
package credentialerrors;

/** A failure to get a credential. */
public abstract class CredentialError extends Exception {

    protected CredentialError(String message) {
        super(message);
    }
}
