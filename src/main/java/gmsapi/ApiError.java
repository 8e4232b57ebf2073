/*
 * The exception message is the status code as text, so status 7 gives "7".
 */
package gmsapi;

/** The failure of a service call, with the service's status. */
public class ApiError extends Exception {
    public final Status status;

    public ApiError(Status status) {
        super(String.valueOf(status.statusCode));
        this.status = status;
    }
}
