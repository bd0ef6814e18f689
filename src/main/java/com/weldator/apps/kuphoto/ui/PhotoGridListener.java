package com.weldator.apps.kuphoto.ui;

/**
 * Callbacks from PhotoGridView and its gesture handlers. PhotoGridView calls them without null
 * checks.
 */
public abstract interface PhotoGridListener {
	public abstract void onItemTapped(int i);

	public abstract void onItemSideTapped(int i);

	public abstract void onItemAction(int i, boolean scale_icon_on);

	public abstract void onItemSideLongTapped(int i);

	public abstract void onItemFocused(int i);

	public abstract void onItemLongPressed(int i);

	/**
	 * offset is the current scroll position and maxLen is getMaxScroll().
	 */
	public abstract void onRangeChanged(int offset, int maxLen);

	/**
	 * PhotoGridView sends (true, 0) on ACTION_UP.
	 */
	public abstract void onScrollStateChanged(boolean state, int delta);

	public abstract void onSelectionStarted(int i);

	public abstract void onSelectionMoved(int i);
}
