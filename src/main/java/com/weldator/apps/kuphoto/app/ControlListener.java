package com.weldator.apps.kuphoto.app;

/**
 * Notified of a visibility change, with the new state, and of a tap.
 */
public interface ControlListener {

	public void onVisibilityChanged(boolean visible);

	public void onTap();
}
