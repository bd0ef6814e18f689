/*
 * Applies a sync result on the UI thread while holding the render lock. Result 0 marks the album
 * loaded, every result clears the reload loading bit, and result 2 logs a warning if the page is
 * resumed.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.ui.GLRoot;

class AlbumLoadRunnable implements Runnable {
	final int status;
	final CloudAlbumPage page;

	AlbumLoadRunnable(CloudAlbumPage cloudAlbumPage,int status) {
		this.page = cloudAlbumPage;
		this.status = status;
	}

	@Override
	public void run() {
		GLRoot root = page.activity.getGLRoot();
		root.lockRenderThread();
		try {
			if (status == 0) {
				page.albumLoaded = true;
			}
			page.clearLoadingFlag(CloudAlbumPage.BIT_LOADING_RELOAD);
			if (status == 2) {
				if (page.resumed) {
					LogUtil.warn("CloudAlbumPage_Debug",
							"failed to load album set");
				}
			}
		} finally {
			root.unlockRenderThread();
		}
	}
}
