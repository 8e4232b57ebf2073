/*
 * Sets a shared flag to true when run; a GuardedRunnable given the same flag then skips its block,
 * and setting the flag again changes nothing.
 */
package cancellation;

import java.util.concurrent.atomic.AtomicBoolean;

/** Sets the flag when it runs; {@code kind} only records which caller built it. */
public final class CancelFlagRunnable implements Runnable {
    public final int kind;
    private final AtomicBoolean flag;

    public CancelFlagRunnable(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        flag.set(true);
    }
}
