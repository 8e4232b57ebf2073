/*
 * Runs the block once unless the shared flag was already set, then completes the completer.
 */
package cancellation;

import completer.FutureCompleter;

import functions.TaskBlock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the block unless cancelled is set, and completes the completer with its value or with the
 * exception it threw. {@code kind} only records which caller built it.
 */
public final class GuardedRunnable implements Runnable {
    public final int kind;
    private final AtomicBoolean cancelled;
    private final FutureCompleter completer;
    private final TaskBlock block;

    public GuardedRunnable(AtomicBoolean cancelled, FutureCompleter completer, TaskBlock block, int kind) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.block = block;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The flag is read only before the block starts, so setting it later does not stop a
        // running block.
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable error) {
            completer.setException(error);
        }
    }
}
