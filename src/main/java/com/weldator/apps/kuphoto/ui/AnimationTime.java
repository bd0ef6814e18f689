/*
 * Uptime clock in milliseconds, which does not jump when the wall clock is changed.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.SystemClock;

/**
 * The clock that the animations of the views run on, in milliseconds.
 */
public class AnimationTime {

    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
