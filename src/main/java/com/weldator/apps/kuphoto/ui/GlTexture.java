package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

/**
 * A decoded image shown in a cell. It is ready as soon as it exists.
 */
public class GlTexture extends BasicTexture {
    private final Bitmap bitmap;

    public GlTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
        setSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public boolean isReady() {
        return true;
    }

    @Override
    protected Bitmap getBitmap() {
        return bitmap;
    }
}
