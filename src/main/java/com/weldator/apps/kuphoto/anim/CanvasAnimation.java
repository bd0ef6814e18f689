/*
 * Adds to BaseAnimation a canvas change for the next draw, and the save flags the caller must
 * restore afterwards.
 */
package com.weldator.apps.kuphoto.anim;

import com.weldator.apps.kuphoto.ui.GLCanvas;

/**
 * An animation that moves what is drawn next: apply() changes the canvas as far as it has run.
 */
public abstract class CanvasAnimation extends BaseAnimation {

    public abstract void apply(GLCanvas canvas);

    /** The GLCanvas save flags apply() needs restored. */
    public abstract int getType();
}
