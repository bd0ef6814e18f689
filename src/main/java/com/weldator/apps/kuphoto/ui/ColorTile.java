/*
 * Texture that fills its rectangle with one colour instead of drawing a bitmap. Its size stays 0
 * unless set, so callers pass the rectangle to draw.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

/**
 * A texture of one ARGB colour.
 */
public class ColorTile extends BasicTexture {
    private final int color;

    public ColorTile(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap getBitmap() {
        return null;
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, color);
    }
}
