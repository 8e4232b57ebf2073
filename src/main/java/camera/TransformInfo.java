/*
 * Carries one flag: whether a camera transform applies to the surface's frames.
 */
package camera;

/** How the frames of a surface are transformed on their way to the screen. */
public final class TransformInfo {
    public final boolean hasCameraTransform;

    public TransformInfo(boolean hasCameraTransform) {
        this.hasCameraTransform = hasCameraTransform;
    }
}
