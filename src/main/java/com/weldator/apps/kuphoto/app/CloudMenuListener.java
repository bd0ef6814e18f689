package com.weldator.apps.kuphoto.app;

/**
 * A page shown with the cloud grid's title bar: it receives the bar's buttons.
 */
public interface CloudMenuListener extends OverlayListener {
}
