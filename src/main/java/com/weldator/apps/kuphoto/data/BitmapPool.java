/*
 * Recycles, straight away, each bitmap handed to it.
 */
package com.weldator.apps.kuphoto.data;

import android.graphics.Bitmap;

/**
 * Takes back the bitmaps of cells that no longer show them.
 */
public class BitmapPool {
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }
}
