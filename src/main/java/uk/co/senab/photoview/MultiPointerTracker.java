/*
 * Extends single-pointer tracking to multi-touch by following one active pointer id. The
 * superclass reads that pointer's coordinates through the overridden getX and getY. Each event
 * first updates the active id, then recomputes the pointer index, and only then runs the
 * superclass drag and fling logic.
 */
package uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * Overrides {@link SinglePointerTracker} to add capability to track multiple
 * fingers. Primary finger will be tracked as the pointer action
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
class MultiPointerTracker extends SinglePointerTracker {

    /**
     * The id of the pointer being followed, or INVALID_POINTER_ID between gestures.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * The index of that pointer in the current event. It is recomputed on every event because
     * indices shift as fingers go down and up.
     */
    private int activePointerIndex = 0;

    public MultiPointerTracker(Context context) {
        super(context);
    }

    /**
     * If the index does not fit this event, for example -1 from findPointerIndex, the exception is
     * caught and the first pointer's X is used instead.
     */
    @Override
    float getX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the index bits of the pointer that went up; for example, the second
                // finger lifting gives index 1.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // lastX and lastY move to the new pointer, so the next move measures its delta
                    // from that finger rather than from the one that lifted.
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        // When no pointer is active, the lookup falls back to pointer id 0.
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

        return super.onTouchEvent(event);
    }

}
