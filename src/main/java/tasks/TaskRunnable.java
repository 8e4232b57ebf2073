/*
 * Copies a finished DeferredJob's outcome into the completer: a value sets it, a cancellation
 * cancels it, and a failure passes on the job's original exception unwrapped from
 * CompletionException.
 */
package tasks;

import completer.FutureCompleter;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;

import jobs.BackgroundJob;
import jobs.DeferredJob;

/**
 * Kind 17 hands the finished job's value, failure or cancellation to the completer; {@code kind}
 * only records which caller built it.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    private final FutureCompleter completer;
    private final BackgroundJob job;

    public TaskRunnable(int kind, FutureCompleter completer, BackgroundJob job) {
        this.kind = kind;
        this.completer = completer;
        this.job = job;
    }

    @Override
    public final void run() {
        try {
            // The cast means only a DeferredJob works here; join blocks until the job finishes, so
            // run belongs after completion.
            completer.set(((DeferredJob) job).join());
        } catch (CancellationException e) {
            completer.setCancelled();
        } catch (CompletionException e) {
            completer.setException(e.getCause());
        }
    }
}
