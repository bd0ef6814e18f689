/*
 * Adds a jump to OverScroller: setCurrX makes x the scroller's current position and leaves nothing
 * running.
 */
package com.weldator.apps.kuphoto.util;

import android.content.Context;
import android.widget.OverScroller;

/**
 * OverScroller that can also be set to a position at once.
 */
public class OverScrollerCompat extends OverScroller {

    public OverScrollerCompat(Context context) {
        super(context);
    }

    /**
     * Ends any scroll or fling with the current x at the given value.
     */
    public void setCurrX(int x) {
        // A zero-distance, zero-duration scroll from x makes x both the start and the end;
        // abortAnimation then stops with the current position at that end.
        startScroll(x, 0, 0, 0, 0);
        abortAnimation();
    }
}
