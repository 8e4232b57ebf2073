/*
 * Creates one external OES texture on the first init call and binds it to texture unit 0. init
 * also records the calling thread in glThread, so the thread that runs init becomes the GL thread.
 */
package app.health.callbacks;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import camera.RenderConfig;

import glutil.GlChecks;
import glutil.InputFormat;

/** Draws camera frames from one external texture; its state is touched only on the GL thread. */
public class FrameRenderer {
    public boolean initialized;
    public Thread glThread;
    public InputFormat inputFormat = InputFormat.DEFAULT;
    public int textureId;

    /** Runs on the GL thread: records it, creates the input texture and activates it. */
    public void init(RenderConfig config) {
        // Throws if init already ran, so a second init fails before any GL call is made.
        GlChecks.checkInitialized(initialized, false);
        glThread = Thread.currentThread();
        // glGenTextures fills this one-slot array with the new texture name.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        activateTexture(textureId);
        initialized = true;
    }

    /** Makes the texture the active one for the next frames. */
    public void activateTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }
}
