/*
 * Chooses one of two implementations by SDK level and hides both behind the same fling, position
 * and finish calls.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.os.Build;

/**
 * A scroller for flings: OverScroller where the platform has it (API 9), else Scroller.
 */
public abstract class FlingScroller {

	public static FlingScroller getScroller(Context context) {
		// Below API 9 the Scroller-based implementation is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			return new ScrollerFling(context);
		}
		return new OverScrollerFling(context);
	}

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract int getCurrX();

	public abstract int getCurrY();
}
