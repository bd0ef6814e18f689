/*
 * Removes the bottom spinner and hides the shared action_layout on the UI thread; clearing the
 * field makes a repeat run do nothing.
 */
package com.weldator.apps.kuphoto.app;

import android.view.View;
import android.widget.RelativeLayout;

import com.weldator.apps.kuphoto.R;

class HideBottomLoadingRunnable implements Runnable {
	final CloudAlbumPage page;

	HideBottomLoadingRunnable(CloudAlbumPage cloudAlbumPage) {
		this.page = cloudAlbumPage;
	}

	@Override
	public void run() {
		if (page.bottomLoadingView != null) {
			RelativeLayout actionLayout = page.activity
					.findViewById(R.id.action_layout);
			if (actionLayout != null) {
				// Hiding the container also hides a top spinner that is still in it.
				actionLayout.setVisibility(View.GONE);
				actionLayout.removeView(page.bottomLoadingView);
				page.bottomLoadingView = null;
			}
		}
	}
}
