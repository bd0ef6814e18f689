/*
 * Natural size through getWidth and getHeight, plus drawing at that size or stretched to a box.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Something a cell or overlay draws: an image, a colour or an animated indicator.
 */
public interface Texture {

    int getWidth();

    int getHeight();

    /** Draws at its own size. */
    void draw(GLCanvas canvas, int x, int y);

    void draw(GLCanvas canvas, int x, int y, int width, int height);
}
