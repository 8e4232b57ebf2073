/*
 * Completes the caller's future. With signalCancellation on, it also builds cancellationFuture,
 * which completes only when the caller's future ends by cancellation.
 */
package completer;

import cancellation.SameThreadExecutor;

/** Completes the caller's future with a value, an exception or a cancellation. */
public final class FutureCompleter {
    /** Completes when the caller's future is cancelled; null where no signal is wanted. */
    public final CompletionFuture cancellationFuture;
    private final CompletionFuture future;

    public FutureCompleter(CompletionFuture future, boolean signalCancellation) {
        this.future = future;
        CompletionFuture signal = signalCancellation ? new CompletionFuture() : null;
        this.cancellationFuture = signal;
        if (signal != null) {
            // Runs on the thread that completes the future; a value or an exception leaves the
            // signal incomplete.
            future.addListener(() -> {
                if (future.isCancelled()) {
                    signal.complete(null);
                }
            }, SameThreadExecutor.INSTANCE);
        }
    }

    /**
     * Each setter returns false if the future was already complete, so only the first outcome
     * sticks.
     */
    public final boolean set(Object value) {
        return future.complete(value);
    }

    public final boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }

    public final boolean setCancelled() {
        return future.cancel(false);
    }
}
