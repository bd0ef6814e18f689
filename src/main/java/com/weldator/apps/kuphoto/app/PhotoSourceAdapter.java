/*
 * Exposes PhotoPage's data as a PhotoSource: the count comes from dataModel, the current item from
 * the page's photo data adapter, and the position from the current index.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.data.PhotoDataAdapter;
import com.weldator.apps.kuphoto.ui.PhotoSource;

class PhotoSourceAdapter implements PhotoSource {
	private int mPosition;
	final PhotoPage page;

	PhotoSourceAdapter(PhotoPage photoPage) {
		this.page = photoPage;
	}

	@Override
	public int getCount() {
		return page.dataModel.getCount();
	}

	@Override
	public MediaItem getCurrentItem() {
		// Returns null without an adapter; with one, dataModel's current photo is synced first as
		// a side effect.
		PhotoDataAdapter adapter = page.getPhotoDataAdapter();
		if (adapter != null) {
			page.dataModel.setCurrentPhoto(adapter.getCurrentPhoto());
			return adapter.getMediaItem();
		} else {
			return null;
		}
	}

	@Override
	public int getPosition() {
		// Cached in mPosition on every call.
		mPosition = page.getCurrentIndex();
		return mPosition;
	}
}
