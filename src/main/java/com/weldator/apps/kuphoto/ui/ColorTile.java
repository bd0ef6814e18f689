package com.weldator.apps.kuphoto.ui;

/**
 * A texture of one ARGB colour.
 */
public class ColorTile implements Texture {
    private final int color;
    private int width;
    private int height;

    public ColorTile(int color) {
        this.color = color;
    }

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

    @Override
    public void draw(GLCanvas canvas, int x, int y) {
        draw(canvas, x, y, width, height);
    }

    @Override
    public void draw(GLCanvas canvas, int x, int y, int width, int height) {
        canvas.fillRect(x, y, width, height, color);
    }
}
