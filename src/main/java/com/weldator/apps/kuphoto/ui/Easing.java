/*
 * Smoothstep curve 3t² − 2t³: 0 at 0, 0.5 at 0.5, 1 at 1.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Ease in and out: slow at both ends.
 */
class Easing {

    static float ease(float t) {
        return t * t * (3 - 2 * t);
    }
}
