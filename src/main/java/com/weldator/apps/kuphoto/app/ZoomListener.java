/*
 * Callback for a zoom focus point and scale factor.
 */
package com.weldator.apps.kuphoto.app;

/**
 * Told where a view is zoomed about, relative to its centre, and how far.
 */
public interface ZoomListener {

    void setZoomFocus(float x, float y, float scale);
}
