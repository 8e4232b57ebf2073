/*
 * cameraIds stays null until CameraInitRunnable stores a non-empty list of camera ids.
 */
package camera;

import java.util.concurrent.Executor;

/** The camera runtime: the executor its initialisation runs on, and the cameras it found. */
public final class CameraRuntime {
    public final Executor executor;
    public String[] cameraIds;

    public CameraRuntime(Executor executor) {
        this.executor = executor;
    }
}
