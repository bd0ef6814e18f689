/*
 * Converts fixed dp sizes into pixels for the current screen density.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;

/**
 * Sizes of the sectioned grid, in pixels: the room after the sections (contentStart), the height
 * of a section's label (headerHeight), the size of its icons (iconSize) and the label's width
 * (rowWidth, set by the layout from the view's width).
 */
public class GridDimens {
    public int contentStart;
    public int headerHeight;
    public int iconSize;
    /**
     * Stays 0 until the layout sets it.
     */
    public int rowWidth;

    public GridDimens(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Each size is rounded after scaling; for example, density 2 gives 96, 64 and 48 px.
        contentStart = Math.round(48 * density);
        headerHeight = Math.round(32 * density);
        iconSize = Math.round(24 * density);
    }
}
