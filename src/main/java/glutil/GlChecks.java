/*
 * Both checks throw IllegalStateException: checkInitialized when the flag differs from the
 * expected value, and checkGlThread when it is called off the recorded thread.
 */
package glutil;

/** State checks that keep renderer calls on the GL thread and in order. */
public final class GlChecks {
    private GlChecks() {}

    public static void checkInitialized(boolean initialized, boolean expected) {
        if (initialized != expected) {
            throw new IllegalStateException(expected ? "Renderer is not initialized" : "Renderer is already initialized");
        }
    }

    public static void checkGlThread(Thread glThread) {
        // A null glThread never matches, so thread-checked calls fail before init has run.
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be made on the GL thread");
        }
    }
}
