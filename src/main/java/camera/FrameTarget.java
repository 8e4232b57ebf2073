package camera;

import cameraimpl.StateSource;

/** A target that receives single frames. */
public final class FrameTarget implements StateSource {
}
