/*
 * Contract between the view tree and its surface: content, a lock shared with drawing, render
 * requests, texture hand-off and render jobs. Code that changes view state outside drawing pairs
 * lockRenderThread with unlockRenderThread.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * The surface a tree of GLViews is drawn on. Its render lock keeps the tree from being drawn
 * while another thread or a handler changes what the views show.
 */
public interface GLRoot {

    /** Shows the view, laid out over the whole surface. */
    void setContentPane(GLView view);

    void lockRenderThread();

    void unlockRenderThread();

    /** Asks for the tree to be drawn again. */
    void requestRender();

    /** Takes a newly decoded cell texture: there is nothing to upload here, so it is drawn. */
    void addTexture(GlTexture texture);

    /** Runs the job with a canvas it can render a texture on. */
    void addRenderJob(RenderJob job);

    /**
     * Turns the lights-out system UI look on or off.
     */
    void setLightsOutMode(boolean enabled);
}
