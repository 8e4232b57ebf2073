/*
 * Sampling formats for the input texture; FrameRenderer starts with DEFAULT.
 */
package glutil;

/** The format in which the renderer samples its input texture. */
public enum InputFormat {
    DEFAULT,
    YUV
}
