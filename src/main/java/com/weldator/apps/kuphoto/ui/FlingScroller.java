/*
 * Wraps an over-scroller for one-dimensional horizontal scrolling: callers start a fling or a
 * jump, then poll computeScrollOffset and getCurrX on each frame. The y axis is always passed as
 * zero. Overfling past the bounds is allowed only when overScrollEnabled is set, and then by the
 * system's scaled overfling distance.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.view.ViewConfiguration;

import com.weldator.apps.kuphoto.util.OverScrollerCompat;
import com.weldator.apps.kuphoto.util.ValueUtils;

public class FlingScroller {
	private OverScrollerCompat scroller;
	private int overflingDistance;
	private boolean overScrollEnabled;

	public FlingScroller(Context context) {
		scroller = new OverScrollerCompat(context);
		overflingDistance = ViewConfiguration.get(context)
				.getScaledOverflingDistance();
	}

	public boolean isFinished(long time) {
		return scroller.isFinished();
	}

	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	public void forceFinish() {
		scroller.forceFinished(true);
	}

	public int getCurrX() {
		return scroller.getCurrX();
	}

	public void setCurrX(int item) {
		scroller.setCurrX(item);
	}

	public float getCurrentVelocity() {
		return scroller.getCurrVelocity();
	}

	/**
	 * A zero-length, zero-duration scroll followed by an abort moves the position straight to x
	 * and leaves the scroller finished.
	 */
	public void jumpTo(int x) {
		scroller.startScroll(x, 0, 0, 0, 0);
		scroller.abortAnimation();
	}

	public void fling(int velocity, int min, int max) {
		scroller.fling(getCurrX(), 0, velocity, 0, min,
				max, 0, 0, overScrollEnabled ? overflingDistance
						: 0, 0);
	}

	/**
	 * Shifts the scroll's end point by position, clamps it to min..max, moves the scroller there
	 * at once and returns the part that did not fit; e.g. final 90, position 20 and max 100 give
	 * nearest 100 and a return of 10.
	 */
	public int clampPosition(int position, int min, int max) {

		int x = scroller.getCurrX();
		// While a scroll is running, the offset is applied to where it will end, not to where it
		// is now.
		int finalX = scroller.isFinished() ? x : scroller.getFinalX();

		int nearest = ValueUtils.clamp(finalX + position, min, max);
		if (nearest != x) {
			// Zero duration makes the next computeScrollOffset land on nearest.
			scroller.startScroll(x, 0, nearest - x, 0, 0);
		}

		return finalX + position - nearest;
	}
}
