/*
 * Derives the grid's geometry from a GridSpec and the view size, and turns a scroll position into
 * the range of item indices to draw. refresh runs recalculate first, which sets mode, spacing,
 * cell size, span count, content length and scroller targets. It then runs updateBounds, which
 * asks the adapter for indices around the viewport and, through applyBounds, stores them and
 * reports them with onScrollChanged. Item rectangles, index lookups and content size all come from
 * the owning view's adapter, so range work is skipped until one is set.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;

/**
 * Layout metrics for PhotoGridView: cell size and height, span count, content length, mode, and the
 * index range [minOffset, maxOffset) that gets drawn.
 */
public class GridLayoutState
{
  final PhotoGridView owner;
  private GridSpec style;
  int cellSize;
  int cellHeight;
  private int spanCount;
  private int spacing;
  /**
   * Each recalculation animates both scrollers toward the offsets from computeSpans, and advance
   * steps them on every frame.
   */
  private OffsetAnimator primaryScroller;
  private OffsetAnimator secondaryScroller;
  int minOffset;
  int maxOffset;
  int viewWidth;
  int viewHeight;
  int itemCount;
  private int contentLength;
  private int scrollPosition;
  /**
   * Mode 0 is what isSingleMode (and so the view's isFullSize) tests for; mode 1 is set whenever
   * the portrait span equals one particular integer resource.
   */
  public int mode;

  public GridLayoutState(PhotoGridView view)
  {
    this.owner = view;
    this.primaryScroller = new OffsetAnimator();
    this.secondaryScroller = new OffsetAnimator();
    this.mode = 0;
  }

  public void setStyle(GridSpec spec)
  {
    this.style = spec;
    // setStyle can only set mode 1 and otherwise leaves the mode as it was; recalculate later
    // derives it again in both directions.
    if (this.style.portraitSpan == this.owner.activity.getResources().getInteger(2131558403))
    {
      this.mode = 1;
    }
  }

  public boolean isSingleMode()
  {
    return this.mode == 0;
  }

  public boolean setItemCount(int count)
  {
    boolean changed = false;
    // A count of 1 is always processed, even when unchanged. Both targets are sampled before
    // refresh, so the result tells whether either scroller target moved.
    if ((count != this.itemCount) || (count == 1))
    {
      if (this.itemCount != 0)
      {
      }
      this.itemCount = count;
      int secondaryTarget = this.secondaryScroller.getTarget();
      int primaryTarget = this.primaryScroller.getTarget();
      refresh();
      if ((primaryTarget != this.primaryScroller.getTarget()) || (secondaryTarget != this.secondaryScroller.getTarget()))
        changed = true;
    }
    return changed;
  }

  public Rect getItemRect(int index, Rect rect)
  {
    return this.owner.adapter.getItemBounds(index, this.owner.layoutState, rect);
  }

  public int getCellSize()
  {
    return this.cellSize;
  }

  public int getCellHeight()
  {
    return this.cellHeight;
  }

  public int getSpacing()
  {
    return this.spacing;
  }

  public OffsetAnimator getPrimaryScroller()
  {
    return this.primaryScroller;
  }

  public OffsetAnimator getSecondaryScroller()
  {
    return this.secondaryScroller;
  }

  public void setContentLength(int length)
  {
    this.contentLength = length;
  }

  private void computeSpans(int height, int width, int rowHeight, int columnWidth, int[] out)
  {
    // Counts the columns that fit with spacing between them. For example, width 1080, spacing 4
    // and column 267 give 1084 / 271 = 4. A column wider than the view gives 0, which is raised to
    // 1 so the row division below never divides by zero.
    this.spanCount = (this.spacing + width) / (this.spacing + columnWidth);
    if (this.spanCount == 0)
      this.spanCount = 1;
    int columns = Math.min(this.spanCount, this.itemCount);
    int rowWidth = columns * columnWidth + (columns - 1) * this.spacing;
    out[0] = 0;
    // Rows round up: 10 items over 4 spans give 3 rows, and with rowHeight 260 the length is 3·260
    // + 2·4 = 788. Zero items give 0 rows and a length of −spacing, which getMaxScroll floors at
    // 0.
    int rows = (this.itemCount + this.spanCount - 1) / this.spanCount;
    this.contentLength = rowHeight * rows + this.spacing * (rows - 1);
    // Both outputs are always 0, so recalculate animates both scrollers toward 0.
    out[1] = 0;
  }

  private void refresh()
  {
    // recalculate must come first, because updateBounds uses the cell size, cell height and
    // spacing it sets.
    recalculate();
    updateBounds();
  }

  private void recalculate()
  {
    this.spacing = this.style.spacing;
    int span;
    // A view wider than it is tall uses landscapeSpan, and a square view counts as portrait.
    if (this.viewWidth > this.viewHeight)
      span = this.style.landscapeSpan;
    else
      span = this.style.portraitSpan;
    // The span must be at least 1. For example, width 1080, span 4 and spacing 4 give (1080 − 12)
    // / 4 = 267; the floor of 1 keeps a too-narrow view from yielding a zero or negative cell.
    this.cellSize = Math.max(1, (this.viewWidth - (span - 1) * this.spacing) / span);
    // cellHeight is the cell size minus the style's cellMargin, and it is passed to computeSpans as
    // the row height.
    this.cellHeight = this.cellSize - this.style.cellMargin;
    // The mode is derived again on every recalculation, which replaces any value set by setStyle
    // or setMode.
    if (this.style.portraitSpan == this.owner.activity.getResources().getInteger(2131558403))
      this.mode = 1;
    else
      this.mode = 0;
    if (this.owner.adapter != null)
    {
      // The adapter gets the new cell size before updateBounds asks it for item indices.
      this.owner.adapter.setViewport(this.cellSize, this.cellHeight);
    }
    int[] offsets = new int[2];
    computeSpans(this.viewHeight, this.viewWidth, this.cellHeight, this.cellSize, offsets);
    this.primaryScroller.animateTo(offsets[1]);
    this.secondaryScroller.animateTo(offsets[0]);
  }

  public void setViewSize(int width, int height)
  {
    // While the host reports isLocked, the new size is dropped and nothing is refreshed, so the
    // old geometry stays until a later call.
    if (!this.owner.activity.isLocked())
    {
      this.viewWidth = width;
      this.viewHeight = height;
      refresh();
    }
  }

  /**
   * Visible range: from the item two cells above the scroll to the item past the bottom edge plus
   * 2 cell heights and a spacing, capped at itemCount.
   */
  private void updateBounds()
  {
    // No range without an adapter; the first refresh or scroll after setAdapter computes it.
    if (this.owner.adapter == null)
      return;
    // For example, scroll 1000 and cellSize 267 give top 466. With viewHeight 1920, cellHeight 260
    // and spacing 4, the bottom is 1000 + 1920 + 520 + 4 = 3444. The top is floored at 0 and the
    // last index is capped at itemCount.
    int top = this.scrollPosition - this.cellSize * 2;
    if (top < 0)
      top = 0;
    int first = this.owner.adapter.getItemIndexAt(this, top);
    int bottom = this.scrollPosition + this.viewHeight + 2 * this.cellHeight + this.spacing;
    int last = Math.min(this.itemCount, this.owner.adapter.getItemIndexAt(this, bottom));
    applyBounds(first, last);
  }

  public void setScrollPosition(int position)
  {
    // An unchanged position does nothing, so frames at rest do not query the adapter again.
    if (this.scrollPosition != position)
    {
      this.scrollPosition = position;
      updateBounds();
    }
  }

  private void applyBounds(int min, int max)
  {
    // contentLength is replaced by the adapter's getContentSize on every call, over the value
    // computeSpans set.
    this.owner.layoutState.setContentLength(this.owner.adapter.getContentSize(this.owner.layoutState));
    // A maxOffset of 1 forces an update even when the range is unchanged. An empty or inverted
    // range collapses to 0..0, and each accepted range is passed to the adapter's onScrollChanged.
    if ((min != this.minOffset) || (max != this.maxOffset) || (this.maxOffset == 1))
    {
      if (min < max)
      {
        this.minOffset = min;
        this.maxOffset = max;
      }
      else
      {
        this.maxOffset = 0;
        this.minOffset = 0;
      }
      if (this.owner.adapter != null)
      {
        this.owner.adapter.onScrollChanged(this.minOffset, this.maxOffset);
      }
    }
  }

  public int getMinOffset()
  {
    return this.minOffset;
  }

  public int getMaxOffset()
  {
    return this.maxOffset;
  }

  public int getScrollPosition()
  {
    return this.scrollPosition;
  }

  public int getMaxScroll()
  {
    // For example, content 788 in a 1920-tall view gives 0, so short content cannot scroll, while
    // content 5000 gives 3080.
    int maxScroll = this.contentLength - this.viewHeight;
    if (maxScroll <= 0)
      maxScroll = 0;
    return maxScroll;
  }

  public boolean advance(long now)
  {
    // The bitwise | makes both scrollers advance on every frame; || would skip the second while
    // the first is running.
    return this.primaryScroller.advance(now) | this.secondaryScroller.advance(now);
  }

  public boolean isBusy()
  {
    return false;
  }

  public int getSpanCount()
  {
    return this.spanCount;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
    // Modes 1 and 0 copy portrait and landscape spans from integer resources into the shared style
    // object, and any other value keeps the spans. recalculate then derives the mode from the new
    // portrait span but does not run updateBounds, so the drawn range waits for the next refresh
    // or scroll-position change.
    if (mode == 1)
    {
      this.style.portraitSpan = this.owner.activity.getResources().getInteger(2131558403);
      this.style.landscapeSpan = this.owner.activity.getResources().getInteger(2131558405);
    }
    else if (mode == 0)
    {
      this.style.portraitSpan = this.owner.activity.getResources().getInteger(2131558402);
      this.style.landscapeSpan = this.owner.activity.getResources().getInteger(2131558404);
    }
    recalculate();
  }
}
