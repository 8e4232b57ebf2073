/*
 * Value-returning work that may throw any checked exception.
 */
package functions;

/** A block of work that returns a value. */
public interface TaskBlock {
    Object invoke() throws Exception;
}
