/*
 * isHdr is true for every value other than SDR, which here means HDR10.
 */
package camera;

/** The range of the frames that a surface request carries. */
public enum DynamicRange {
    SDR,
    HDR10;

    public boolean isHdr() {
        return this != SDR;
    }
}
