/*
 * Keeps current at from until the first advance, then places it between from and to by the
 * interpolated fraction.
 */
package com.weldator.apps.kuphoto.anim;

/**
 * A value that runs from one number to another over the duration.
 */
public class FloatAnimation extends BaseAnimation {
    private final float from;
    private final float to;
    private float current;

    public FloatAnimation(float from, float to, int duration) {
        this.from = from;
        this.to = to;
        current = from;
        setDuration(duration);
    }

    @Override
    protected void onProgress(float fraction) {
        // Example: from 0 to 10 at fraction 0.25 gives 2.5.
        current = from + (to - from) * fraction;
    }

    public float get() {
        return current;
    }
}
