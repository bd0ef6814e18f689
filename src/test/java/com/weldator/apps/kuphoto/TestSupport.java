package com.weldator.apps.kuphoto;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** What the tests share: touches. */
public final class TestSupport {
    private static long downTime;

    private TestSupport() {
    }

    /** Sends a touch to the view, now; moves and the lift belong to the last ACTION_DOWN. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
