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

    void setLightsOutMode(boolean enabled);
}
