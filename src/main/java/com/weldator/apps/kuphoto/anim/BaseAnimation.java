/*
 * Drives a value from frame time. start() only marks the animation as starting, and the first
 * advance() takes that frame's time as the start. Every advance turns the elapsed time into a
 * clamped fraction, passes it through the optional interpolator and hands it to onProgress.
 */
package com.weldator.apps.kuphoto.anim;

import android.view.animation.Interpolator;

/**
 * A timed animation that the owner advances once a frame. The first advance after start() sets the
 * start time; each advance hands the interpolated fraction, 0 to 1, to onProgress.
 */
public abstract class BaseAnimation {
    /**
     * IDLE and STARTING are negative markers held in startTime, the same field that later stores
     * the real start time.
     */
    private static final long IDLE = -1;
    private static final long STARTING = -2;

    private long startTime = IDLE;
    private int duration;
    private Interpolator interpolator;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = STARTING;
    }

    public boolean isRunning() {
        return startTime != IDLE;
    }

    /**
     * Moves the animation to the given time; true while it is still running afterwards.
     */
    public boolean advance(long now) {
        if (startTime == IDLE) {
            return false;
        }
        if (startTime == STARTING) {
            startTime = now;
        }
        long elapsed = now - startTime;
        // Example: duration 200, first advance at 1000; advance(1100) gives 0.5, advance(1250)
        // gives 1. A duration of 0 or less gives 1 and ends on the first advance.
        float fraction = duration <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) elapsed / duration));
        // The last frame still reaches onProgress with the final fraction before advance returns
        // false.
        if (elapsed >= duration) {
            startTime = IDLE;
        }
        onProgress(interpolator == null ? fraction : interpolator.getInterpolation(fraction));
        return startTime != IDLE;
    }

    protected abstract void onProgress(float fraction);
}
