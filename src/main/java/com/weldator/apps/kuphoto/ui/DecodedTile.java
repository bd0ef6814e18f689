/*
 * Fades a decoded texture in over a flat placeholder colour, timed from when the tile is built.
 * Each draw paints the colour, then the texture at an alpha that rises from 0 to 1 over 200 ms.
 * Callers keep drawing frames while isAnimating() is true.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.SystemClock;

/**
 * A freshly decoded cell image that fades in over its placeholder colour during its first 200 ms.
 */
public class DecodedTile implements Texture {
    private static final long FADE_MS = 200;
    private final ColorTile placeholder;
    private final GlTexture texture;
    /**
     * The fade clock starts when the tile is made, not when it is first drawn.
     */
    private final long start = SystemClock.uptimeMillis();

    public DecodedTile(int color, GlTexture texture) {
        placeholder = new ColorTile(color);
        this.texture = texture;
    }

    public boolean isAnimating() {
        return SystemClock.uptimeMillis() - start < FADE_MS;
    }

    public boolean isReady() {
        return texture.isReady();
    }

    @Override
    public int getWidth() {
        return texture.getWidth();
    }

    @Override
    public int getHeight() {
        return texture.getHeight();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, getWidth(), getHeight());
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        // Elapsed time over 200, capped at 1; for example, 50 ms after construction draws the
        // texture at alpha 0.25.
        float progress = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) FADE_MS);
        placeholder.draw(canvas, x, y, width, height);
        // Only alpha is saved, so the texture's alpha does not carry into later draws.
        canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
        canvas.setAlpha(progress);
        texture.draw(canvas, x, y, width, height);
        canvas.restore();
    }
}
