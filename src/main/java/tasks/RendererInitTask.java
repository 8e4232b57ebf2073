/*
 * init records the running thread as the GL thread, so the thread that runs this task becomes the
 * one that later thread checks demand.
 */
package tasks;

import app.health.callbacks.RenderProcessor;

import camera.RenderConfig;

import completer.FutureCompleter;

/** Initialises the processor's renderer, then completes the completer or fails it. */
public final class RendererInitTask implements Runnable {
    private final RenderProcessor processor;
    private final RenderConfig config;
    private final FutureCompleter completer;

    public RendererInitTask(RenderProcessor processor, RenderConfig config, FutureCompleter completer) {
        this.processor = processor;
        this.config = config;
        this.completer = completer;
    }

    @Override
    public final void run() {
        try {
            processor.renderer.init(config);
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
