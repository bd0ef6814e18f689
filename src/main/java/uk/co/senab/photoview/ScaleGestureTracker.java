/*
 * Adds pinch detection: every event goes first to the platform ScaleGestureDetector, and then to
 * the multi-pointer drag and fling logic. isScaling reports whether the detector is currently
 * inside a scale gesture.
 */
package uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Subclasses {@link MultiPointerTracker} to add capability to track scale
 * transformations
 */
@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleGestureTracker extends MultiPointerTracker {

    /**
     * Initialised before the constructor body runs, so the detector created there receives a
     * non-null listener that is bound to this tracker.
     */
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
    private final ScaleGestureDetector scaleDetector;

    public ScaleGestureTracker(Context context) {
        super(context);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
