package jobs;

/** Work that completes later. */
public interface BackgroundJob {
    /** Runs the handler once the job has completed, at once where it already has. */
    void invokeOnCompletion(Runnable handler);
}
