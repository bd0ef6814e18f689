/*
 * Runs the page's delayed work from its message queue. MSG_PICK_PHOTO opens the slot given in arg1
 * and MSG_SHOW_LOADING shows the top spinner; other codes are ignored.
 */
package com.weldator.apps.kuphoto.app;

import android.os.Message;

import com.weldator.apps.kuphoto.ui.ActivityHandler;
import com.weldator.apps.kuphoto.ui.GLRoot;

class CloudAlbumHandler extends ActivityHandler {
	final CloudAlbumPage page;

	CloudAlbumHandler(CloudAlbumPage cloudAlbumPage, GLRoot glRoot) {
		super(glRoot);
		this.page = cloudAlbumPage;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case CloudAlbumPage.MSG_PICK_PHOTO:
				page.onPickPhoto(message.arg1);
				break;
			case CloudAlbumPage.MSG_SHOW_LOADING:
				page.showTopLoading();
				break;
		}
	}
}
