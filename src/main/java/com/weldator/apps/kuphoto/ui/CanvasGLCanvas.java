/*
 * Implements GLCanvas on an android.graphics.Canvas. Matrix calls go to the canvas, while alpha is
 * kept in a field and multiplied into each draw's paint. A render target swaps the drawing canvas
 * for one over a new bitmap, and endRenderTarget swaps it back. save and restore use their own
 * stack so alpha and matrix can be saved separately; each save needs one matching restore, and
 * each endRenderTarget needs an earlier beginRenderTarget.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the OpenGL canvas: draws on an android.graphics.Canvas, which keeps the matrix;
 * this class keeps the alpha and the save stack.
 */
public class CanvasGLCanvas implements GLCanvas {
    /** The GL stand-in: every call does nothing and answers null. */
    private static final GL11 GL = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
            new Class<?>[] {GL11.class}, (proxy, method, args) -> null);
    private Canvas canvas;
    /**
     * Canvases set aside by beginRenderTarget, given back in reverse order by endRenderTarget.
     */
    private final ArrayDeque<Canvas> targets = new ArrayDeque<Canvas>();
    /**
     * One shared paint with bitmap filtering, so scaled bitmaps are smoothed. Its colour and alpha
     * are set again before each draw.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Scratch row-major 3x3 values for multiplyMatrix, reused across calls.
     */
    private final float[] values = new float[9];
    private final Rect source = new Rect();
    private final RectF target = new RectF();
    /**
     * Entries are stored as floats so one array can hold all three values; save counts stay exact
     * as floats up to 2^24.
     */
    private final ArrayDeque<float[]> saves = new ArrayDeque<float[]>();
    private float alpha = 1f;

    public CanvasGLCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void save(int flags) {
        // Each entry holds the flags, the canvas save count and the alpha to restore.
        int count = (flags & SAVE_FLAG_MATRIX) != 0 ? canvas.save() : -1;
        saves.push(new float[] {flags, count, alpha});
    }

    @Override
    public void restore() {
        float[] entry = saves.pop();
        // The canvas is restored only if this save took a canvas save. restoreToCount also drops
        // any nested canvas saves that were never restored.
        if (entry[1] >= 0) {
            canvas.restoreToCount((int) entry[1]);
        }
        // Alpha rolls back only when this save asked for it; otherwise alpha changes made since
        // the save stay in force.
        if (((int) entry[0] & SAVE_FLAG_ALPHA) != 0) {
            alpha = entry[2];
        }
    }

    @Override
    public void translate(float x, float y) {
        canvas.translate(x, y);
    }

    @Override
    public void translate(float x, float y, float z) {
        // z is dropped because a flat canvas has no depth.
        canvas.translate(x, y);
    }

    @Override
    public void scale(float sx, float sy, float sz) {
        canvas.scale(sx, sy);
    }

    @Override
    public void rotate(float angle, float x, float y, float z) {
        // Only a turn about z is applied. The sign of z picks the direction, and x, y and the size
        // of z are ignored; for example, rotate(30, 0, 0, -1) turns by -30 degrees.
        if (z != 0) {
            canvas.rotate(z < 0 ? -angle : angle);
        }
    }

    @Override
    public void multiplyMatrix(float[] m, int offset) {
        // Copies the 2D part of a column-major 4x4 into Matrix's row-major 3x3: the x and y
        // columns, the translation at 12 and 13, and the bottom row from 3, 7 and 15. For example,
        // a translation by (5, 7) has m[12]=5 and m[13]=7 and gives rows 1,0,5 / 0,1,7 / 0,0,1.
        values[0] = m[offset];
        values[1] = m[offset + 4];
        values[2] = m[offset + 12];
        values[3] = m[offset + 1];
        values[4] = m[offset + 5];
        values[5] = m[offset + 13];
        values[6] = m[offset + 3];
        values[7] = m[offset + 7];
        values[8] = m[offset + 15];
        matrix.setValues(values);
        canvas.concat(matrix);
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void fillRect(float x, float y, float width, float height, int color) {
        paint.setColor(color);
        // setColor also sets the colour's own alpha, which is then replaced by that alpha times
        // the canvas alpha; for example, colour alpha 200 at canvas alpha 0.5 draws at 100.
        paint.setAlpha(Math.round((color >>> 24) * alpha));
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // Bitmaps draw at the canvas alpha alone, which is 255 at full.
        paint.setAlpha(Math.round(255 * alpha));
        // The whole bitmap is scaled into the target rectangle.
        source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        target.set(x, y, x + width, y + height);
        canvas.drawBitmap(bitmap, source, target, paint);
    }

    /** Gives the texture a bitmap of its size and draws on it until endRenderTarget. */
    @Override
    public void beginRenderTarget(RawTexture texture) {
        // A new bitmap is made on every call, so the texture's previous bitmap is replaced and not
        // reused.
        texture.bitmap = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The current canvas is pushed so endRenderTarget can return to it.
        targets.push(canvas);
        canvas = new Canvas(texture.bitmap);
    }

    @Override
    public void endRenderTarget() {
        // Must follow a beginRenderTarget, because pop throws NoSuchElementException on an empty
        // deque.
        canvas = targets.pop();
    }

    @Override
    public GL11 getGL() {
        // Always the same proxy, and every call on it does nothing. Calls that return a primitive
        // throw NullPointerException because the handler answers null.
        return GL;
    }
}
