package com.weldator.apps.kuphoto.app;

/**
 * Notified when a load starts, and when it ends with whether it found anything.
 */
public interface ControlListener {

	public void onLoadingFinished(boolean hasItems);

	public void onLoadingStarted();
}
