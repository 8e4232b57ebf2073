/*
 * Adds nothing to RenderProcessor, so its renderer is initialised the same way, on its own single
 * GL thread.
 */
package dualprocessing;

import app.health.callbacks.FrameRenderer;
import app.health.callbacks.RenderProcessor;

/** The render processor for two outputs; its renderer is initialised the same way. */
public final class DualRenderProcessor extends RenderProcessor {

    public DualRenderProcessor(FrameRenderer renderer) {
        super(renderer);
    }
}
