/*
 * Keeps one pull value that a drag sets directly and a release or fling lets decay to zero over
 * 300 ms; currentPull is the single reader, and it also ends the decay once it runs out.
 * applyDelta cancels any running release, so a drag that starts during spring-back picks up from
 * the current decayed value. computeAngle turns the pull into a translation in a shared 16-float
 * matrix that is overwritten on every call.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;

/**
 * The grid's edge effect: scrolling past an end pulls the cells away from it, and they spring
 * back on release. A positive pull is past the far end, a negative one past the start.
 */
public class OverscrollEffect {
    private static final int RELEASE_DURATION = 300;
    private final float[] matrix = new float[16];
    private int height;
    private float pull;
    private float releasedPull;
    /**
     * -1 means no release is running and pull is read as it stands.
     */
    private long releaseTime = -1;

    public void setSize(int width, int height) {
        this.height = height;
    }

    /** Adds to the pull, up to a quarter of the view height either way. */
    public void applyDelta(int delta) {
        // With a view height of 800 the pull stays within -200 and 200.
        float limit = height / 4f;
        pull = Math.max(-limit, Math.min(limit, currentPull() + delta));
        releaseTime = -1;
    }

    public void release() {
        releasedPull = currentPull();
        releaseTime = AnimationTime.now();
    }

    /** A fling that hits an edge: the velocity is positive at the start, negative at the far end. */
    public void absorb(float velocity) {
        // Dividing by 20 turns a velocity of 2000 into a delta of -100, so a fling at the start
        // gives a negative pull, past the start.
        applyDelta(Math.round(-velocity / 20f));
        release();
    }

    public boolean isActive() {
        return currentPull() != 0;
    }

    /**
     * The transform of a cell at rect: moved to its place and shifted by half the pull, against
     * the edge pulled.
     */
    public float[] computeAngle(Rect rect, int scroll) {
        android.opengl.Matrix.setIdentityM(matrix, 0);
        matrix[12] = rect.left;
        // Only the translation entries are set, and the array returned is the same one on every
        // call.
        matrix[13] = rect.top - currentPull() / 2;
        return matrix;
    }

    private float currentPull() {
        if (releaseTime == -1) {
            return pull;
        }
        // 150 ms after release left is 0.5, and the quadratic ease gives a quarter of the released
        // pull.
        float left = 1f - (AnimationTime.now() - releaseTime) / (float) RELEASE_DURATION;
        if (left <= 0) {
            pull = 0;
            releaseTime = -1;
            return 0;
        }
        return releasedPull * left * left;
    }
}
