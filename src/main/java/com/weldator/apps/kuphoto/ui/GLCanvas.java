/*
 * Drawing interface shared by views and textures: matrix and alpha state with a save stack,
 * rectangle and bitmap drawing, and render targets. The flags combine as a bit mask, so 3 saves
 * both alpha and matrix. Each save is paired with one restore.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL11;

/**
 * What the views and textures draw through. Save flags: 1 saves the alpha, 2 the matrix.
 */
public interface GLCanvas {
    int SAVE_FLAG_ALPHA = 1;
    int SAVE_FLAG_MATRIX = 2;

    void save(int flags);

    void restore();

    void translate(float x, float y);

    /** The z part has no effect on a flat canvas. */
    void translate(float x, float y, float z);

    void scale(float sx, float sy, float sz);

    /** Rotates by angle degrees; only the turn about z shows on a flat canvas. */
    void rotate(float angle, float x, float y, float z);

    /** Applies a 4x4 column-major matrix that starts at offset. */
    void multiplyMatrix(float[] matrix, int offset);

    /**
     * Applies to the draws that follow, from 0 transparent to 1 opaque.
     */
    void setAlpha(float alpha);

    void fillRect(float x, float y, float width, float height, int color);

    void drawBitmap(Bitmap bitmap, int x, int y, int width, int height);

    /** Draws into the texture until endRenderTarget. */
    void beginRenderTarget(RawTexture texture);

    /**
     * Pairs with beginRenderTarget; drawing then goes back to the previous target.
     */
    void endRenderTarget();

    /** GL calls have no effect on a flat canvas. */
    GL11 getGL();
}
