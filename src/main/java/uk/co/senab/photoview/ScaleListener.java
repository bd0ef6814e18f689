/*
 * Adapts a ScaleGestureDetector to the tracker's GestureCallback, accepting every pinch and
 * forwarding each scale step with its focus point.
 */
package uk.co.senab.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands each step of a pinch to the tracker's GestureCallback.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	final ScaleGestureTracker tracker;

	ScaleListener(ScaleGestureTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		tracker.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		// Returning true consumes the step, so the detector measures the next factor from this
		// span.
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true accepts every pinch from its start.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
