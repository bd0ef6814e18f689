/*
 * Reacts to pinches from the view's ScaleGestureDetector. It switches the grid between modes 0 and
 * 1 through scrollToItem and scaleToItem, or focuses the item under the fingers through onTapAt.
 * Each event compares the current and previous finger span against a threshold of 20, so a step
 * smaller than that does nothing.
 */
package com.weldator.apps.kuphoto.ui;

import android.view.ScaleGestureDetector;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class ScaleGestureHandler
  implements ScaleGestureDetector.OnScaleGestureListener
{
  final PhotoGridView owner;

  ScaleGestureHandler(PhotoGridView view)
  {
    this.owner = view;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector)
  {
    boolean handled = true;
    // While scrolling or scaling is disabled, false is returned, and ScaleGestureDetector then
    // keeps adding up the span change instead of resetting its previous span.
    if ((this.owner.scaleEnabled) && (this.owner.scrollEnabled))
    {
      float currentSpan = detector.getCurrentSpan();
      float previousSpan = detector.getPreviousSpan();
      // pinch in while in mode 0: switch to mode 1
      if ((currentSpan - previousSpan < -20.0F) && (this.owner.layoutState.mode == 0))
      {
        AnalyticsHelper.trackEvent(this.owner.activity, "ScaleSubnail");
        // center is the item at the scroller position plus half of viewHeight + cellSize. first
        // and last bound the visible rows before the mode switch, and they are passed to
        // scrollToItem with animate off, so those items are the ones laid out.
        int center = this.owner.adapter.getItemIndexAt(this.owner.layoutState,
            this.owner.scroller.getCurrX() + (this.owner.layoutState.viewHeight + this.owner.layoutState.cellSize) / 2);
        int first = this.owner.adapter.getItemIndexAt(this.owner.layoutState, this.owner.scroller.getCurrX());
        int last = this.owner.adapter.getItemIndexAt(this.owner.layoutState,
            this.owner.scroller.getCurrX() + this.owner.layoutState.viewHeight);
        this.owner.layoutState.setMode(1);
        this.owner.scrollToItem(center, first, last, false);
        return handled;
      }
      // pinch out while in mode 1: back to mode 0
      if ((currentSpan - previousSpan > 20.0F) && (this.owner.layoutState.mode == 1))
      {
        AnalyticsHelper.trackEvent(this.owner.activity, "ScaleSubnail");
        int center = this.owner.adapter.getItemIndexAt(this.owner.layoutState,
            this.owner.scroller.getCurrX() + (this.owner.layoutState.viewHeight + this.owner.layoutState.cellSize) / 2);
        this.owner.scaleToItem(center);
        return handled;
      }
      // pinch out while in mode 0: open the photo under the fingers
      if ((currentSpan - previousSpan > 20.0F) && (this.owner.layoutState.mode == 0))
      {
        this.owner.onTapAt(detector.getFocusX(), detector.getFocusY());
        AnalyticsHelper.trackEvent(this.owner.activity, "OpenPhotoByScale");
      }
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector)
  {
    // Accepting the start lets the detector deliver onScale for this gesture.
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector)
  {
  }
}
