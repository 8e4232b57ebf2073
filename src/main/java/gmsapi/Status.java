/*
 * Holds the integer status code of a service call, fixed at construction.
 */
package gmsapi;

/** The outcome of a service call. */
public final class Status {
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
