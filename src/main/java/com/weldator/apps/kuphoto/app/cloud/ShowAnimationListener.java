/*
 * Makes the row's indicator view visible when an animation starts, so the view is on screen while
 * it animates. It then posts an invalidate to schedule a redraw.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ShowAnimationListener implements AnimationListener {
	final CloudAlbumSetListRow row;

	ShowAnimationListener(CloudAlbumSetListRow row) {
		this.row = row;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		row.indicatorView.setVisibility(View.VISIBLE);
		row.indicatorView.postInvalidate();
	}
}
