/*
 * Lets listeners be added with an executor; each listener runs once on a value, an exception or a
 * cancellation alike.
 */
package completer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** A future whose listeners run once it completes, whatever the outcome. */
public class CompletionFuture extends CompletableFuture<Object> {

    /** Runs the listener on the executor once this future completes, at once where it has. */
    public final void addListener(Runnable listener, Executor executor) {
        // whenComplete runs the action on the thread that completes this future, or on the
        // caller's thread when the future is already done; the executor then decides where the
        // listener runs.
        whenComplete((value, error) -> executor.execute(listener));
    }
}
