/*
 * Resumes the window's stacked adapters one per run, reposting itself with a delay that grows with
 * each run.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.app.AlbumDataAdapter;
import com.weldator.apps.kuphoto.app.LogUtil;

class ReloadAlbumRunnable implements Runnable {
	final AlbumSlidingWindow window;

	ReloadAlbumRunnable(AlbumSlidingWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void run() {
		// Incremented before use. Example: from 0, runs wait 300, 600 and 900 before the next one.
		window.reloadAttempts++;
		if(!window.reloadStack.empty()) {
			AlbumDataAdapter adapter = window.reloadStack.pop();
			LogUtil.debug("AlbumSetSlidingWindow", "reloadAlbumRunnable->AlbumData:onResume->AlbumDataAdapter:resume");
			adapter.resume();
			window.handler.postDelayed(window.reloadRunnable, window.reloadAttempts*300);
		} else {
			// An empty stack ends the chain and resets the multiplier for the next pass.
			window.reloadAttempts = 0;
		}
	}
}
