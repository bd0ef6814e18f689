/*
 * Base for timed moves: a subclass sets startTime and the interpolator. calculate() turns elapsed
 * time into a 0 to 1 fraction, reshaped by the interpolator when there is one, and passes it to
 * advance().
 */
package com.weldator.apps.kuphoto.ui;

import android.view.animation.Interpolator;

/**
 * A move of the photo strip that runs 300 ms from startTime (-1 while idle). Each frame,
 * calculate() hands the interpolated fraction to advance() until advance() reports the end.
 */
abstract class Animation {
    private static final int DURATION = 300;
    long startTime = -1;
    int animationKind;
    Interpolator interpolator;

    /** Starts the settling move when one is due; true when it started. */
    public abstract boolean update();

    protected abstract boolean advance(float progress);

    protected void onAnimationStarted() {
    }

    /** Steps the move to the time; true while it goes on. */
    boolean calculate(long now) {
        if (startTime == -1) {
            return false;
        }
        // The fraction is clamped so any frame 300 ms or more after the start passes exactly 1;
        // for example, 150 ms in gives 0.5 before the interpolator.
        float progress = Math.min(1f, (now - startTime) / (float) DURATION);
        if (interpolator != null) {
            progress = interpolator.getInterpolation(progress);
        }
        if (advance(progress)) {
            startTime = -1;
        }
        // Returns false on the frame where advance reports the end, so the caller stops asking for
        // frames.
        return startTime != -1;
    }
}
