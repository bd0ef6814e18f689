/*
 * Loads the image through ResourceImage and reads the drawable's padding into a Rect once, at
 * construction.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.graphics.Rect;

/**
 * A resource image stretched over the area it is drawn in, with the content paddings its
 * drawable declares (a nine-patch's, else none).
 */
public class TileBitmap extends ResourceImage {
    private final Rect paddings = new Rect();

    public TileBitmap(Context context, int resId) {
        super(context, resId);
        // getPadding fills the rect for a nine-patch and leaves zeros for other drawables.
        context.getResources().getDrawable(resId, null).getPadding(paddings);
    }

    /**
     * Returns the held Rect itself, not a copy.
     */
    public Rect getPaddings() {
        return paddings;
    }
}
