package com.weldator.apps.kuphoto.ui;

/**
 * Work that draws into a texture, run by the GLRoot with a canvas (addRenderJob).
 */
public interface RenderJob {
    /** Returns true to be run again. */
    boolean renderTexture(GLCanvas canvas, boolean shuttingDown);
}
