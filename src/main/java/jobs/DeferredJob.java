/*
 * Ties invokeOnCompletion to whenComplete, so the handler runs on a value, a failure or a
 * cancellation, and runs at once if the job is already done.
 */
package jobs;

import java.util.concurrent.CompletableFuture;

/** The background job whose value, failure or cancellation comes later. */
public class DeferredJob extends CompletableFuture<Object> implements BackgroundJob {

    @Override
    public final void invokeOnCompletion(Runnable handler) {
        whenComplete((value, error) -> handler.run());
    }
}
