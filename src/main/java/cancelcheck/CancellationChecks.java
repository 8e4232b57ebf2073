/*
 * Null-tolerant check on a CancellationSignal: a null signal counts as not cancelled instead of
 * throwing.
 */
package cancelcheck;

import android.os.CancellationSignal;

public final class CancellationChecks {
    private CancellationChecks() {}

    /** True only for a signal that exists and is cancelled. */
    public static boolean isCancelled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
