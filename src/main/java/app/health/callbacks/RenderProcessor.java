/*
 * Queues renderer work on a single-thread executor, so every task runs on one thread, the same
 * thread that init records as the GL thread.
 */
package app.health.callbacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/** Owns a renderer and the GL thread on which all of its work runs. */
public class RenderProcessor {
    public final FrameRenderer renderer;
    private final ExecutorService glExecutor = Executors.newSingleThreadExecutor();

    public RenderProcessor(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    /** Runs the task on the GL thread, or the fallback where the GL thread takes no more work. */
    public final void runSafely(Runnable task, Runnable fallback) {
        try {
            // execute throws RejectedExecutionException once the executor is shut down; the
            // fallback then runs on the caller's thread instead.
            glExecutor.execute(task);
        } catch (RejectedExecutionException e) {
            fallback.run();
        }
    }
}
