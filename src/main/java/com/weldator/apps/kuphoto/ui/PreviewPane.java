/*
 * A GLView that overrides nothing; its static release hook has an empty body.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * The photo preview shown over a grid. It holds no textures of its own on this canvas, so there
 * is nothing to release.
 */
public class PreviewPane extends GLView {

    public static void releaseResources() {
    }
}
