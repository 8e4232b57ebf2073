/*
 * Single shared value for work without a result; there is only one instance, so it can be compared
 * by identity.
 */
package results;

/** The result of work that has no value. */
public enum UnitResult {
    INSTANCE
}
