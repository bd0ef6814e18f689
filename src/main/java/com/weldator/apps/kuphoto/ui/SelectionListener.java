/*
 * Callbacks that SelectionManager sends when an item's selection or the selection mode changes,
 * plus a source of all items; the constants are the codes passed to onModeChanged.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.data.DataEvent;

import java.util.ArrayList;

public abstract interface SelectionListener {
	public abstract void onItemSelected(DataEvent item,
			boolean changed);

	public abstract void onModeChanged(int mode);

	public abstract ArrayList<DataEvent> getAllItems();

	public static final int ENTER_SELECTION_MODE = 1;
	public static final int EXIT_SELECTION_MODE = 2;
	public static final int PAUSE_SELECTION = 4;
	public static final int RESUME_SELECTION = 5;
}
