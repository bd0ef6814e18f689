/*
 * Adapts the platform Scroller to FlingScroller, forwarding each call directly.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.widget.Scroller;

class ScrollerFling extends FlingScroller {

	private Scroller scroller;

	public ScrollerFling(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// Scroller has no overscroll support, so overX and overY are dropped and a fling stops at
		// the min and max bounds.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
	}

	@Override
	public void forceFinished(boolean finished) {
		scroller.forceFinished(finished);
	}

	@Override
	public int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return scroller.getCurrY();
	}
}
