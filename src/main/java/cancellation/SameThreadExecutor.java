/*
 * Runs each command immediately inside execute, so its exceptions reach the caller.
 */
package cancellation;

import java.util.concurrent.Executor;

/** Runs each command on the calling thread. */
public enum SameThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
