/*
 * Callbacks from AlbumSlidingWindow: onItemChanged carries the new item count, and onSettled
 * follows changes to in-window slots.
 */
package com.weldator.apps.kuphoto.ui;

public interface WindowListener {
	void onItemChanged(int count);
	void onSettled();
}
