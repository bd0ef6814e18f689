/*
 * Ends the bottom spinner when the loader reports its state; a non-empty folder also queues
 * MSG_SHOW_LOADING for the top spinner.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.app.cloud.CloudLoadStateListener;

class CloudSyncListener implements
		CloudLoadStateListener {
	final CloudAlbumPage page;

	CloudSyncListener(CloudAlbumPage cloudAlbumPage) {
		this.page = cloudAlbumPage;
	}

	@Override
	public void onEmpty() {
		page.hideLoading();
	}

	@Override
	public void onNotEmpty() {
		page.hideLoading();
		page.sendMessageToHandler(CloudAlbumPage.MSG_SHOW_LOADING);
	}
}
