/*
 * One drawing style of the sectioned grid, chosen by span and overlay.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;

/**
 * A cell drawing style of the sectioned grid (span 1 or 0, plain or overlay). The layout builds
 * four of them and draws its cells itself.
 */
public class CellRenderer {
    public CellRenderer(Context context, GridDimens dimens, int span, boolean overlay) {
    }
}
