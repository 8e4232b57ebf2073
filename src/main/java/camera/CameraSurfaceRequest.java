/*
 * Holds the dynamic range chosen for a surface, fixed at construction.
 */
package camera;

/** A request for a surface that receives frames in the given range. */
public final class CameraSurfaceRequest {
    public final DynamicRange range;

    public CameraSurfaceRequest(DynamicRange range) {
        this.range = range;
    }
}
