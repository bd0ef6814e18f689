/*
 * Holds only its ZoomListener; resume() is the one call that reaches it, handing focus offset 0, 0
 * with zoom 1, so every resume drops any earlier focus, while pause() and updateLayout() do
 * nothing.
 */
package com.weldator.apps.kuphoto.app;

import android.content.Context;

/**
 * The point the cloud grid is seen from: it tells its listener the zoom focus, relative to the
 * grid's centre, and the zoom. From each resume the grid shows as laid out: centred, unzoomed.
 */
class CloudMenu {
    private final ZoomListener listener;

    CloudMenu(Context context, ZoomListener listener) {
        this.listener = listener;
    }

    void resume() {
        listener.setZoomFocus(0, 0, 1);
    }

    /** Nothing moves the focus while the page is away, so there is nothing to stop. */
    void pause() {
    }

    /** The focus is relative to the grid's centre, so a new size leaves it as it is. */
    void updateLayout() {
    }
}
