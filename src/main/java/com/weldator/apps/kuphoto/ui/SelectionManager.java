/*
 * Tracks the selection mode and the selected items for a gallery screen and reports changes to an
 * optional SelectionListener. Selecting an item enters select mode, and with autoExit, emptying
 * the selection leaves it. selectedCount is kept separately by addSelectedCount and refreshCount;
 * toggleItem and selectItem do not update it. Pausing blocks exitSelectMode until resumeSelection
 * is called, while forceExit drops the mode without clearing items or notifying.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.GalleryState;
import com.weldator.apps.kuphoto.data.MediaSet;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SelectionManager {

	private Set<DataEvent> selectedItems;
	private boolean paused = false;
	private boolean selectMode;
	private boolean multiSelect;
	private boolean autoExit = true;
	private GalleryState dataSource;
	private SelectionListener listener;
	private MediaSet mediaSet;
	private int selectedCount;

	private int pendingCount = 0;
	private GalleryHost activity;

	public SelectionManager(GalleryHost activity, boolean multiSelect) {
		dataSource = activity.getGalleryState();
		selectedItems = new HashSet<DataEvent>();
		this.multiSelect = multiSelect;
		this.selectedCount = 0;
		this.activity = activity;
	}

	public void setAutoExit(boolean autoExit) {
		this.autoExit = autoExit;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}

	public void onReady() {
	}

	public void clearSelection() {
		// exitSelectMode clears the items only when it actually exits, so the explicit clear
		// covers the paused and not-in-mode cases.
		exitSelectMode();
		selectedItems.clear();
	}

	public boolean isSelectable() {
		return false;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void enterSelectMode() {
		// Already in select mode
		if (selectMode) return;
		selectMode = true;
		paused = false;
		if (listener != null)
			listener.onModeChanged(SelectionListener.ENTER_SELECTION_MODE);
		AnalyticsHelper.trackEvent(activity, "EnterSelectMode");
	}

	public void exitSelectMode() {
		// Ignored when not in select mode or while paused, so no extra EXIT notification is sent.
		if (!selectMode || paused) return;
		selectedCount = 0;
		selectMode = false;
		selectedItems.clear();
		if (listener != null) listener.onModeChanged(SelectionListener.EXIT_SELECTION_MODE);
	}

	public void forceExit() {
		// Set the selectMode variable directly without any notification.
		selectMode = false;
	}

	public void pauseSelection() {
		if (selectMode) {
			paused = true;
			if (listener != null) listener.onModeChanged(SelectionListener.PAUSE_SELECTION);
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * RESUME_SELECTION is sent even when nothing was paused.
	 */
	public void resumeSelection() {
		paused = false;
		if (listener != null) listener.onModeChanged(SelectionListener.RESUME_SELECTION);
	}

	public boolean isItemSelectable(DataEvent item) {
		return false;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	/**
	 * Adding an item enters select mode first, so the listener gets ENTER before the item
	 * callback.
	 */
	public void toggleItem(DataEvent item) {
		if (selectedItems.contains(item)) {
			selectedItems.remove(item);
		} else {
			enterSelectMode();
			selectedItems.add(item);
		}
		if (listener != null)
			listener.onItemSelected(item, isItemSelectable(item));

		// With autoExit, removing the last item exits select mode after the listener has been
		// told.
		if (selectedItems.size() == 0 && autoExit)
			exitSelectMode();
	}

	/**
	 * Unlike toggleItem, an item that is already selected stays selected, but the listener is
	 * still notified.
	 */
	public void selectItem(DataEvent item) {
		if (!selectedItems.contains(item)) {
			enterSelectMode();
			selectedItems.add(item);
		}
		if (listener != null)
			listener.onItemSelected(item, isItemSelectable(item));
	}

	public void addSelectedCount(int count) {
		// A decrease from zero is ignored; any other change enters select mode and notifies with a
		// null item.
		if (selectedCount == 0 && count < 0)
			return;
		selectedCount += count;
		enterSelectMode();
		if (listener != null)
			listener.onItemSelected(null, true);
		// With autoExit, reaching exactly zero exits select mode.
		if (selectedCount == 0 && autoExit) {
			exitSelectMode();
		}
	}

	public void refreshCount() {
		selectedCount = getSelectedItems(true).size();
		if (listener != null) {
			listener.onItemSelected(null, true);
		}
	}

	/**
	 * With a listener set, the result is whatever its getAllItems returns; without one, it is a
	 * new list of the selected set in hash order.
	 */
	public ArrayList<DataEvent> getSelectedItems(boolean all) {
		ArrayList<DataEvent> result = new ArrayList<DataEvent>();
		if (this.listener != null)
			result = this.listener.getAllItems();
		else {
			for (DataEvent item : selectedItems) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Switching media sets resets the count but not the selected items.
	 */
	public void setMediaSet(MediaSet set) {
		this.mediaSet = set;
		this.selectedCount = 0;
	}

}
