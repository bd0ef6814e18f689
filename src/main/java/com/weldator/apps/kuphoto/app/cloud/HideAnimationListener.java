/*
 * When an animation ends, sets the row's indicator view to GONE so it no longer takes layout
 * space. It then posts an invalidate, which schedules a redraw from any thread.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideAnimationListener implements AnimationListener {
	final CloudAlbumSetListRow row;

	HideAnimationListener(CloudAlbumSetListRow row) {
		this.row = row;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		row.indicatorView.setVisibility(View.GONE);
		row.indicatorView.postInvalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
