package camera;

import cameraimpl.StateSource;

/** A target that receives a stream of frames. */
public final class StreamTarget implements StateSource {
}
