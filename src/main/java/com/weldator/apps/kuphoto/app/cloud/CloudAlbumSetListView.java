/*
 * Shows the cloud album list and turns a sideways swipe on an album row into a pending delete.
 * Each gesture goes through onTouchEvent: the down event starts a TouchOffsetTracker and remembers
 * the row under the finger, and the up event decides whether that gesture was a swipe. Every
 * status change goes through setStatus, which asks each visible album row to update itself.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.weldator.apps.kuphoto.app.cloud.model.CloudPhoto;

/**
 * The cloud album list. Status 1 browses; 2 edits, each album row showing its delete indicator;
 * 3 holds one row, swiped sideways at status 1, awaiting delete. enterEditMode() goes from 1 to 2,
 * exitEditMode() from 2 to 1 and clearPendingDelete() from 3 to 1.
 */
public class CloudAlbumSetListView extends ListView {
    private int status = 1;
    /**
     * Set only by a swipe and cleared by clearPendingDelete; it holds the tag of the swiped row.
     */
    CloudPhoto pendingAlbum;
    private TouchOffsetTracker tracker;
    private View downRow;
    /**
     * The platform's paging touch slop, scaled for the screen; a swipe must move further than this
     * sideways.
     */
    private final int swipeDistance;

    public CloudAlbumSetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeDistance = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public int getStatus() {
        return status;
    }

    public void exitEditMode() {
        setStatus(1);
    }

    public void enterEditMode() {
        setStatus(2);
    }

    public void clearPendingDelete() {
        pendingAlbum = null;
        setStatus(1);
    }

    private void setStatus(int status) {
        this.status = status;
        // Only rows that are children now, meaning visible ones, are updated here.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CloudAlbumSetListRow) {
                ((CloudAlbumSetListRow) getChildAt(i)).update(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracker = new TouchOffsetTracker(this, ev);
                // pointToPosition gives -1 when no row is under the finger, and getChildAt then
                // yields null, so the swipe test below fails.
                downRow = getChildAt(pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A move or up with no down seen since the view was created is passed on
                // untouched.
                if (tracker == null) {
                    break;
                }
                tracker.onTouchMove(ev);
                // A pending delete needs browse mode, an album row whose photo count is not
                // Integer.MAX_VALUE, and a mostly sideways move past the slop; with a slop of 16,
                // deltas of 40 across and 10 down qualify.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && status == 1
                        && downRow instanceof CloudAlbumSetListRow
                        && ((CloudPhoto) downRow.getTag()).getPhotoCount() != Integer.MAX_VALUE
                        && tracker.getDeltaX() > swipeDistance && tracker.getDeltaX() > tracker.getDeltaY()) {
                    pendingAlbum = (CloudPhoto) downRow.getTag();
                    setStatus(3);
                    // The swipe is no tap: the list sees it cancelled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The list still gets every event, including the cancelled up, so its scrolling state
        // stays consistent.
        return super.onTouchEvent(ev);
    }
}
