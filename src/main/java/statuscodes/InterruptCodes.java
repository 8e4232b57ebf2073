/*
 * Set.of makes the set immutable; contains with a status code, such as 7, tests whether that
 * status interrupts a call.
 */
package statuscodes;

import java.util.Set;

/**
 * The status codes that mean a call was interrupted: NETWORK_ERROR, CONNECTION_SUSPENDED_DURING_CALL,
 * RECONNECTION_TIMED_OUT_DURING_UPDATE and RECONNECTION_TIMED_OUT.
 */
public final class InterruptCodes {
    public static final Set<Integer> codes = Set.of(7, 20, 21, 22);

    private InterruptCodes() {}
}
