/*
 * Receives events from PhotoGridView and its gesture and scale handlers. Each index is an item
 * position from the adapter's hitTest or getItemIndexAt; onRangeChanged gets the scroll offset and
 * the maximum scroll.
 */
package com.weldator.apps.kuphoto.ui;

public abstract interface PhotoGridListener {
	public abstract void onItemTapped(int index);

	public abstract void onItemSideTapped(int index);

	public abstract void onItemAction(int index, boolean scaleIconOn);

	public abstract void onItemSideLongTapped(int index);

	public abstract void onItemFocused(int index);

	public abstract void onItemLongPressed(int index);

	public abstract void onRangeChanged(int offset, int maxLen);

	public abstract void onScrollStateChanged(boolean state, int delta);

	public abstract void onSelectionStarted(int index);

	public abstract void onSelectionMoved(int index);
}
