/*
 * Posts the runnable with View.postOnAnimation, which exists from API 16 on; TargetApi only
 * silences lint, so callers must check the SDK level themselves.
 */
package uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Runs the runnable on the next animation frame (API 16).
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class JellyBeanPoster {

	static void post(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
