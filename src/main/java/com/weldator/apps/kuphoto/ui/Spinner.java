/*
 * Rotates its tile about the tile's centre once over 1000 ms, with the clock starting at the first
 * draw, then rests at 360°.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Busy indicator: its tile turns once around its centre, starting at the first draw.
 */
public class Spinner implements Texture {
    private static final int DURATION = 1000;
    private final TileBitmap tile;
    private long startTime = -1;

    public Spinner(TileBitmap tile) {
        this.tile = tile;
    }

    public boolean isAnimating() {
        // Reports true before the first draw and for one second after it.
        return startTime == -1 || AnimationTime.now() - startTime < DURATION;
    }

    @Override
    public int getWidth() {
        return tile.getWidth();
    }

    @Override
    public int getHeight() {
        return tile.getHeight();
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, getWidth(), getHeight());
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        long now = AnimationTime.now();
        if (startTime == -1) {
            startTime = now;
        }
        // At 500 ms the angle is 180; min holds it at 360 once the second is over.
        float angle = 360f * Math.min(1f, (now - startTime) / (float) DURATION);
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        // Moving the origin to the centre and drawing at minus half the size makes the rotation
        // pivot on the centre.
        canvas.translate(x + width / 2f, y + height / 2f);
        canvas.rotate(angle, 0, 0, 1);
        tile.draw(canvas, -width / 2, -height / 2, width, height);
        canvas.restore();
    }
}
