/*
 * Decodes its bitmap lazily the first time it is drawn or measured, then keeps it. Width and
 * height force the decode so the size is known before the first draw.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

/**
 * A texture whose bitmap a subclass decodes on first use and is kept from then on.
 */
public abstract class CacheableImage extends BasicTexture {
    private Bitmap bitmap;
    private boolean opaque = true;
    /** Extra room the pinned header icon keeps before the next section pushes it; none. */
    public int offset;

    protected abstract Bitmap decodeBitmap();

    protected abstract void releaseBitmap(Bitmap bitmap);

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    /** The decoded bitmap belongs to this texture alone. */
    protected boolean isBitmapShared() {
        return false;
    }

    @Override
    protected Bitmap getBitmap() {
        if (bitmap == null) {
            // A null decode is not cached, so every later call tries again, and the size stays
            // whatever setSize last set.
            bitmap = decodeBitmap();
            if (bitmap != null) {
                setSize(bitmap.getWidth(), bitmap.getHeight());
            }
        }
        return bitmap;
    }

    @Override
    public int getWidth() {
        // Decodes first so the size comes from the bitmap instead of staying at zero.
        getBitmap();
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        getBitmap();
        return super.getHeight();
    }
}
