/*
 * Tries once to read the device's camera ids into the runtime and complete the completer. On
 * failure it sleeps, then queues a fresh copy with the attempt number raised and the same start
 * time, so every retry measures against one shared deadline. With a same-thread executor, the
 * retries nest on the calling thread's stack.
 */
package camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import completer.FutureCompleter;

import java.util.concurrent.Executor;

/**
 * Initialises the runtime from the device's cameras. Where that fails it tries again on the
 * executor while the time since the start stays within the budget, then fails the completer.
 */
public final class CameraInitRunnable implements Runnable {
    private static final long BUDGET_MS = 3000;
    private static final long RETRY_DELAY_MS = 500;
    private final CameraRuntime runtime;
    private final Context context;
    private final Executor executor;
    private final int attempt;
    private final FutureCompleter completer;
    private final long startElapsedRealtime;

    public CameraInitRunnable(CameraRuntime runtime, Context context, Executor executor, int attempt,
            FutureCompleter completer, long startElapsedRealtime) {
        this.runtime = runtime;
        this.context = context;
        this.executor = executor;
        this.attempt = attempt;
        this.completer = completer;
        this.startElapsedRealtime = startElapsedRealtime;
    }

    @Override
    public final void run() {
        try {
            String[] ids = context.getSystemService(CameraManager.class).getCameraIdList();
            // An empty id list counts as a failure, so it is retried like an exception.
            if (ids.length == 0) {
                throw new IllegalStateException("No camera found (attempt " + attempt + ")");
            }
            runtime.cameraIds = ids;
            completer.set(null);
        } catch (Exception e) {
            // Gives up when the next attempt would start past the budget. If each attempt takes no
            // time, attempts run at 0, 500, …, 3000 ms, and the one at 3000 gives 3000 + 500 >
            // 3000, so it fails the completer after seven tries.
            if (SystemClock.elapsedRealtime() - startElapsedRealtime + RETRY_DELAY_MS > BUDGET_MS) {
                completer.setException(e);
                return;
            }
            SystemClock.sleep(RETRY_DELAY_MS);
            executor.execute(new CameraInitRunnable(runtime, context, executor, attempt + 1, completer, startElapsedRealtime));
        }
    }
}
