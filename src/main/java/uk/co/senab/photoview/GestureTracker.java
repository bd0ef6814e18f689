/*
 * Base for trackers that turn MotionEvents into GestureCallback calls. create() picks the tracker
 * by platform level: single-pointer below ECLAIR, multi-pointer below FROYO, and scale-gesture
 * tracking from FROYO up. The listener is assigned only after construction, so a constructor
 * cannot reach it.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class GestureTracker {

	/**
	 * @param context
	 * @param listener
	 * @return A concrete instance of {@link GestureTracker} based on current
	 *         Android version
	 */
	public static GestureTracker create(Context context, GestureCallback listener) {
		final GestureTracker tracker;

		final int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
			tracker = new SinglePointerTracker(context);
		} else if (sdkVersion < Build.VERSION_CODES.FROYO) {
			tracker = new MultiPointerTracker(context);
		} else {
			tracker = new ScaleGestureTracker(context);
		}
		tracker.listener = listener;
		return tracker;
	}

	GestureCallback listener;

	public abstract boolean isScaling();

	public abstract boolean onTouchEvent(MotionEvent event);
}
