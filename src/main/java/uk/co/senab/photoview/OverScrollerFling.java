/*
 * Adapts OverScroller to FlingScroller, using an API available from GINGERBREAD, by forwarding
 * every call unchanged.
 */
package uk.co.senab.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
class OverScrollerFling extends FlingScroller {

	private OverScroller scroller;

	public OverScrollerFling(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		// overX and overY let a fling travel past the min and max bounds by up to those distances
		// before OverScroller springs back.
		scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
