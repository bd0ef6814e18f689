/*
 * A MovieViewBase that, once playback is done, finishes the first activity argument only if its
 * finishOnCompletion flag is set; the movieActivity argument goes to the superclass.
 */
package com.weldator.apps.kuphoto.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

class MovieFinishHandler extends MovieViewBase {

	final MovieActivity activity;

	MovieFinishHandler(MovieActivity activity, View rootView,
			MovieActivity movieActivity, Uri videoUri, Bundle savedInstance,
			boolean canReplay) {
		super(rootView, movieActivity, videoUri, savedInstance, canReplay);
		this.activity = activity;
	}

	@Override
	public void finishIfDone() {
		if (activity.finishOnCompletion)
			activity.finish();
	}
}
