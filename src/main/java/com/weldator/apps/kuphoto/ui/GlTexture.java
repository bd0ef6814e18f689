/*
 * Texture around a decoded bitmap. It is always ready because drawing uses the bitmap directly.
 * recycle() frees that bitmap, after which the texture must not be drawn.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

/**
 * A decoded image shown in a cell. It is ready as soon as it exists.
 */
public class GlTexture extends BasicTexture {
    private final Bitmap bitmap;

    public GlTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The size is fixed from the bitmap when the texture is built.
        setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public boolean isReady() {
        return true;
    }

    public void recycle() {
        bitmap.recycle();
    }

    /** Nothing is uploaded on this canvas, so there is nothing to hold back or resume. */
    public static void pause() {
    }

    public static void resume() {
    }

    @Override
    protected Bitmap getBitmap() {
        return bitmap;
    }
}
