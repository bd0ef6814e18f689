/*
 * Wraps a bitmap handed in by the caller as a texture of the same size. recycle() frees the bitmap
 * unless setRecyclable(false) was called.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

/**
 * A texture over a bitmap it was handed. recycle() recycles the bitmap too, unless it was made
 * non-recyclable.
 */
public class BitmapTexture extends BasicTexture {
    private final Bitmap bitmap;
    private boolean recyclable = true;

    public BitmapTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The size is fixed from the bitmap when the texture is built.
        setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public void setRecyclable(boolean recyclable) {
        this.recyclable = recyclable;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (recyclable)
            bitmap.recycle();
    }
}
