/*
 * Forwards grid gestures to CloudAlbumPage. Long press and selection start toggle and anchor a
 * selection, dragging extends the range, taps set the highlight or open or toggle a photo, and
 * scroll changes clear the pressed state.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.ui.EmptyGridListener;

class CloudAlbumGridListener extends EmptyGridListener {
	final CloudAlbumPage page;

	CloudAlbumGridListener(CloudAlbumPage cloudAlbumPage) {
		this.page = cloudAlbumPage;
	}

	@Override
	public void onItemLongPressed(int index) {
		page.selectPhoto(index);
	}

	@Override
	public void onItemTapped(int index) {
		page.setSelectedIndex(index);
	}

	@Override
	public void onItemAction(int index, boolean inSelection) {
		page.onPhotoTapped(index, inSelection);
	}

	@Override
	public void onSelectionMoved(int index) {
		page.updateSelectionRange(index);
	}

	@Override
	public void onScrollStateChanged(boolean isFling, int scrollState) {
		page.resetSelection(isFling);
	}

	@Override
	public void onSelectionStarted(int index) {
		page.onStartSelect(index);
	}
}
