/*
 * Turns GestureDetector callbacks into PhotoGridView actions. Flings start the view's scroller,
 * and vertical drags feed its overscroll effect. A near-horizontal single-finger swipe starts a
 * selection, and later moves extend it. Presses and taps are hit-tested against the adapter and
 * reported to the view's listener. Nearly all state lives on the owning view (scroller,
 * layoutState, isScrolling, isSelecting, pendingDelta, clickSuppressed), which handleTouchEvent
 * also reads and resets. The only local state is pressHandled.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class GestureHandler
  implements GestureDetector.OnGestureListener
{
  final PhotoGridView owner;
  /**
   * Set when onShowPress has reported an item; the next scroll, fling, long press or tap-up clears
   * it, and while set a shown press is not reported again.
   */
  private boolean pressHandled;

  GestureHandler(PhotoGridView view)
  {
    this.owner = view;
  }

  private void clearPressState(boolean longPress)
  {
	  if (!this.pressHandled) {
		  return;
	  }
	  this.pressHandled = false;
  }

  @Override
  public boolean onDown(MotionEvent event)
  {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
  {
    boolean handled = false;

    clearPressState(false);
    // A maxScroll of 0 means the content fits in the view, so nothing is flung and false is
    // returned.
    int maxScroll = this.owner.layoutState.getMaxScroll();
    if (maxScroll != 0)
    {
      // The velocity is negated because an upward fling (negative velocityY) must raise the scroll
      // position; the scroller carries the vertical offset on its X axis, which drawContent reads
      // back through getCurrX.
      this.owner.scroller.fling((int)-velocityY, 0, maxScroll);
      if (this.owner.pendingCallback != null)
        this.owner.pendingCallback.cancel();
      this.owner.invalidate();
      handled = true;
    }
    return handled;
  }

  @Override
  public void onLongPress(MotionEvent event)
  {
	  clearPressState(true);
	  // A long press whose down stopped a running fling is ignored; handleTouchEvent sets
	  // clickSuppressed on that down.
	  if (this.owner.clickSuppressed) {
			return;
		}
	  // The hit test and the listener call run under lockRendering, and the finally block unlocks
	  // even if the listener throws.
	  this.owner.lockRendering();
	  try {
		  // hitTest gives the item index under the point or -1; the two-slot array is seeded with
		  // -1 for its side-hit output, which is not read here.
		  int i = this.owner.adapter.hitTest(this.owner.layoutState, event.getX(), event.getY(), new int[] { -1, -1 });
		  if ( i != -1) {
			  this.owner.listener.onItemLongPressed(i);
		  }
	  } finally {
		  this.owner.unlockRendering();
	  }
  }
  

  @Override
  public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float dx, float dy) {
	  clearPressState(false);
	  // Once isScrolling is set, handleTouchEvent stops its own move handling, so from here on
	  // only this method moves the content.
	  this.owner.isScrolling = true;

	  int multitouch = 0;
	  // A second pointer on either event marks multitouch, which keeps a pinch from starting a
	  // selection.
	  if ((downEvent != null && downEvent.getPointerCount() > 1) || (moveEvent != null && moveEvent.getPointerCount() > 1))
	  {
		  multitouch = 1;
	  }
	  
	  if(this.owner.adapter == null) return true;
	  
	  // Selection starts on a mostly horizontal single-finger move: |dx| above both 1.5·|dy| and
	  // 20, with |dy| below 8. For example, dx 30 with dy 5 passes (30 > 7.5, 30 > 20, 5 < 8), but
	  // dx 30 with dy 10 fails on dy. After that, scroll steps that fail this test extend the
	  // selection until ACTION_UP clears isSelecting.
	  if ((Math.abs(dx) > Math.abs(1.5D * dy)) && (Math.abs(dx) > 20.0F) && (Math.abs(dy) < 8.0F) && (multitouch == 0)) {
		  if(!this.owner.isSelecting) {
			  AnalyticsHelper.trackEvent(this.owner.activity ,"GuestureToSelectStart");
			  this.owner.isSelecting = true;
		      // Without the down event the selection starts under the finger's present place.
		      MotionEvent start = downEvent != null ? downEvent : moveEvent;
		      int i = this.owner.adapter.hitTest(this.owner.layoutState, start.getX(), start.getY(), new int[] { -1, -1 });
		      if(i != -1) {
		    	  this.owner.listener.onSelectionStarted(i);
		      }
		   }
	  } else if(this.owner.isSelecting) {
	      // The current finger position is hit-tested, and moves over no item (-1) are not
	      // reported.
	      int i = this.owner.adapter.hitTest(this.owner.layoutState, moveEvent.getX(), moveEvent.getY(), new int[] { -1, -1 });
	      if(i != -1) {
	    	  this.owner.listener.onSelectionMoved(i);
	      }
	  } else {
		  float deltaf = dy;
		  // pendingDelta holds movement that handleTouchEvent already counted before this scroll
		  // began. It is taken off the first step and then zeroed. For example, pendingDelta 12
		  // and dy 15 give a step of 3.
		  if(this.owner.pendingDelta != 0) {
			  deltaf = dy - this.owner.pendingDelta;
		  }
		  this.owner.pendingDelta = 0.0F;
		  // clampPosition gets the rounded step with the range 0 to maxScroll; the overscroll
		  // effect gets its nonzero result only while scrollLockDepth is 0.
		  int delta = this.owner.scroller.clampPosition(Math.round(deltaf), 0, this.owner.layoutState.getMaxScroll());
		  
		  if ((this.owner.scrollLockDepth == 0) && (delta != 0)) {
			  this.owner.overscrollEffect.applyDelta(delta);
		  }
		  this.owner.invalidate();
	  }  

	  return true;
  }

  @Override
  public void onShowPress(MotionEvent event)
  {
    // The hit test runs under the GL render thread lock, which the finally block releases even if
    // the listener throws.
    GLRoot root = this.owner.getGLRoot();
    root.lockRenderThread();
    try
    {
      // The item under the press is reported once through onItemTapped and pressHandled is set; a
      // press over no item leaves it clear.
      if (!this.pressHandled)
      {
        float x = event.getX();
        float y = event.getY();
        int[] hits = new int[2];
        hits[0] = -1;
        hits[1] = -1;
        int i = this.owner.adapter.hitTest(this.owner.layoutState, x, y, hits);
        if (i != -1)
        {
          this.pressHandled = true;
          this.owner.listener.onItemTapped(i);
        }
      }
    }
    finally
    {
      root.unlockRenderThread();
    }
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event)
  {
    clearPressState(false);
    // A tap whose down stopped a fling is consumed without any action.
    if (this.owner.clickSuppressed)
      return true;
    int[] hits = new int[2];
    hits[0] = -1;
    hits[1] = -1;
    float x = event.getX();
    float y = event.getY();
    int i = this.owner.adapter.hitTest(this.owner.layoutState, x, y, hits);
    // A negative index means no item was hit. Then hits[0] picks the callback and hits[1] is the
    // index passed on: 0 gives onItemSideTapped, only in full-size mode, and 1 gives
    // onItemSideLongTapped.
    if (i < 0)
    {
      if ((hits[0] == 0) && (this.owner.isFullSize()))
        this.owner.listener.onItemSideTapped(hits[1]);
      if (hits[0] == 1)
        this.owner.listener.onItemSideLongTapped(hits[1]);
    }
    else
    {
      Rect rect = new Rect();
      this.owner.adapter.getItemBounds(i, this.owner.layoutState, rect);
      if (i != -1)
      {
        // tap in the top-right corner of the cell; the rect is in content coordinates, so the tap
        // gets the scroll added as in hitTest
        if ((event.getX() > rect.right - this.owner.layoutState.cellSize / 3)
            && (event.getY() + this.owner.layoutState.getScrollPosition() < rect.top + this.owner.layoutState.cellHeight / 3))
        {
          // In the corner, onItemAction(i, true) is sent when the adapter can scroll more;
          // otherwise the grid switches to mode 0 and centers the item. For example, with cellSize
          // 300 and rect.right 600, the corner starts at x above 500.
          if (this.owner.adapter.canScrollMore())
          {
            this.owner.listener.onItemAction(i, true);
          }
          else
          {
            AnalyticsHelper.trackEvent(this.owner.activity, "ClickToScale");
            this.owner.scaleToItem(i);
          }
        }
        else if (this.owner.isFullSize())
        {
          // A tap away from the corner sends onItemAction(i, false) in either mode; only outside
          // full-size mode is it also tracked.
          this.owner.listener.onItemAction(i, false);
        }
        else
        {
            AnalyticsHelper.trackEvent(this.owner.activity, "ClickToScale");
            this.owner.listener.onItemAction(i, false);
        }
      }
    }
    return true;
  }	
}
