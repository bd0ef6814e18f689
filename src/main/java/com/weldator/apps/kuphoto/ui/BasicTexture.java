/*
 * Base texture for a canvas that draws bitmaps directly. A subclass supplies getBitmap(), and
 * draw() scales that bitmap into the requested rectangle, or draws nothing while it is null. The
 * size comes only from setSize, and the texture size always equals the content size.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL11;

/**
 * A texture drawn from a bitmap. On this canvas there is nothing to upload: the bitmap is drawn
 * as it is.
 */
public abstract class BasicTexture implements Texture {
    protected int width;
    protected int height;
    /** The GL texture name and load state (1 loaded): only a texture that uploads itself sets them. */
    protected int id;
    protected int state;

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

    /**
     * Equal to the content size because the bitmap is drawn as it is, with no padded texture
     * behind it.
     */
    public int getTextureWidth() {
        return width;
    }

    public int getTextureHeight() {
        return height;
    }

    /**
     * Reports opaque unless a subclass overrides this.
     */
    public boolean isOpaque() {
        return true;
    }

    /**
     * True only when a subclass has set state to 1; nothing in this class sets it.
     */
    public boolean isLoaded() {
        return state == 1;
    }

    /**
     * Content is always valid here, so there is never anything to reload.
     */
    protected boolean isContentValid(GLCanvas canvas) {
        return true;
    }

    /** GL_TEXTURE_2D. */
    protected int getGlTarget() {
        return GL11.GL_TEXTURE_2D;
    }

    /** The canvas has no GL state to tie the texture to. */
    protected void setAssociatedCanvas(GLCanvas canvas) {
    }

    public void release() {
    }

    /** The bitmap to draw, or null when there is none yet. */
    protected abstract Bitmap getBitmap();

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        // Draws at the texture's own size. A subclass whose size comes from its bitmap may decode
        // it inside getWidth.
        draw(canvas, x, y, getWidth(), getHeight());
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        // A null bitmap draws nothing and leaves whatever is already underneath.
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, width, height);
        }
    }
}
