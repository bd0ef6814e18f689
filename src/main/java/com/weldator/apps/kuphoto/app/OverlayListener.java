/*
 * Receives TitleOverlay's button clicks: 1 for left, 0 for right.
 */
package com.weldator.apps.kuphoto.app;

public interface OverlayListener {

	public void onButtonClick(int buttonId);
}
