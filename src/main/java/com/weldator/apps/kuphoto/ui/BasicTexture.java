package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

/**
 * A texture drawn from a bitmap. On this canvas there is nothing to upload: the bitmap is drawn
 * as it is.
 */
public abstract class BasicTexture implements Texture {
    protected int width;
    protected int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The bitmap to draw, or null when there is none yet. */
    protected abstract Bitmap getBitmap();

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, getWidth(), getHeight());
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, width, height);
        }
    }
}
