/*
 * Scrollable grid of photo cells drawn on a GL canvas. handleTouchEvent feeds a
 * ScaleGestureDetector and a GestureDetector, whose handlers move a FlingScroller, feed an
 * overscroll effect, switch layout modes and report item events to a PhotoGridListener. Each
 * drawContent frame copies the scroller position into scrollY and GridLayoutState, which yields
 * the index range to draw. The GridAdapter then draws cells in layers until none asks for more,
 * and a pending Callback is posted once rendering settles. The listener must be set before touches
 * or scrolling, and frames draw no cells while the adapter is null.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.util.ValueUtils;

public class PhotoGridView extends GLView {

    public void onPageSelected(int position) {
    }

    /**
     * Posted to the handler once rendering settles (see drawContent); every touch calls reset on
     * it, and a fling cancels it.
     */
    Callback pendingCallback;

    public void ensureVisible(int index) {
        // getItemRect returns the shared tempRect, so its values must be read before another item
        // rect is requested.
        Rect rect = layoutState.getItemRect(index, tempRect);
        int scrollPos = scrollY;
        int viewHeight = getHeight();
        int viewEnd = scrollPos + viewHeight;
        int itemTop = rect.top;
        int itemBottom = rect.bottom;
        // The view scrolls only to an item no taller than itself. For example, with scrollY 1000
        // and viewHeight 1920, an item spanning 3000..3267 ends past 2920, so the scroll becomes
        // 3267 − 1920 = 1347. A taller item keeps the current scroll, which scrollToOffset still
        // clamps.
        if (viewHeight >= itemBottom - itemTop) {
            if (itemTop < scrollPos) {
                scrollPos = itemTop;
            } else if (itemBottom > viewEnd) {
                scrollPos = itemBottom - viewHeight;
            }
        }
        scrollToOffset(scrollPos);
    }

    public void scrollToOffset(int offset) {
        // The offset is clamped to 0..maxScroll, and the scroller jumps there without animation.
        // scrollY and the layout range update at once instead of waiting for the next drawContent.
        int clampedOffset = ValueUtils.clamp(offset, 0, layoutState.getMaxScroll());
        scroller.jumpTo(clampedOffset);
        setOffset(clampedOffset, false);
    }

    public void setDataSource(GridSpec spec) {
        // setStyle only stores the spec and may set mode 1; sizes are recomputed on the next
        // view-size or item-count change.
        layoutState.setStyle(spec);
    }
    
    @Override
    public void addChildView(GLView view) {
        // The grid draws its cells itself and accepts no child views.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void layoutChildren(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            // The midpoint of the old drawn range is taken before setViewSize replaces it, so the
            // item that was in the middle stays visible after a resize; for example, range 20..40
            // gives item 30.
            int target = (layoutState.getMinOffset() + layoutState.getMaxOffset()) / 2;
            layoutState.setViewSize(right - left, bottom - top);
            if (adapter != null) {
                ensureVisible(target);
            }
            if (scrollLockDepth == 0) {
                overscrollEffect.setSize(right - left, bottom - top);
            }
        }
    }
    
    public void startOverlay() {
        // Each call replaces any running effect with a fresh FadeOutEffect; with no items there is
        // nothing to redraw.
        overlayEffect = new FadeOutEffect();
        overlayEffect.start();
        if (layoutState.itemCount != 0) {
            invalidate();
        }
    }

    private void setOffset(int offset, boolean force) {
        // Without force, an unchanged offset returns early, so the layout and listener are not
        // notified again on every frame.
        if (!force) {
            if (offset == scrollY) {
                return;
            }
        }
        scrollY = offset;
        layoutState.setScrollPosition(offset);
        onOffsetChanged(offset);
    }

    protected void onOffsetChanged(int offset) {
        listener.onRangeChanged(offset, layoutState.getMaxScroll());
    }
    
    public Rect getItemRect(int index) {
        return layoutState.getItemRect(index, new Rect());
    }

    @Override
    protected boolean handleTouchEvent(MotionEvent event) {
    	// Any touch resets the pending callback.
    	if(pendingCallback != null) {
    		pendingCallback.reset();
    	}
        // recalculate never leaves cellSize below 1, so 0 means no layout has run yet, and the
        // event is consumed without processing.
        if(this.layoutState.getCellSize() == 0) {
            return true;
        }
        // The scale detector sees every event. The gesture detector and the move handling below
        // run only while scaleEnabled is set, which scrollToItem clears for a short delay.
        scaleDetector.onTouchEvent(event);
        if(scaleEnabled) {
	        gestureDetector.onTouchEvent(event);
	        // Moves that arrive before onScroll sets isScrolling are handled here. Their distance
	        // adds up in pendingDelta, which onScroll later subtracts, and the overscroll effect
	        // gets the clamped step. For example, a finger moving up by 6.4 gives a step of 6
	        // before clampPosition.
	        if(event.getAction() == MotionEvent.ACTION_MOVE && !isScrolling) {
	            float delta = lastTouchY - event.getY();
	            pendingDelta = pendingDelta + delta;
	            lastTouchX = event.getX();
	            lastTouchY = event.getY();
	            int originalDeltaInt = Math.round(delta);
	            int deltaInt = scroller.clampPosition(originalDeltaInt, 0, layoutState.getMaxScroll()); 
	            if ((scrollLockDepth == 0) && (deltaInt != 0)) {
	                overscrollEffect.applyDelta(deltaInt);
	            }
	            
	            invalidate();
	        }
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch-down stops any fling. clickSuppressed is read from isFinished before
                // forceFinish, and it makes onSingleTapUp and onLongPress ignore this gesture.
                clickSuppressed = !scroller.isFinished(AnimationTime.now());
                scroller.forceFinish();
                // The down point seeds lastTouchX and lastTouchY for the move handling above.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Lifting the finger ends selection and scrolling. It also re-enables the
                // scrolling that scrollToItem turned off, drops any leftover pendingDelta,
                // releases the overscroll effect and reports the scroll state.
                this.isSelecting = false;
                this.scrollEnabled = true;
                this.isScrolling = false;
                this.pendingDelta = 0.0f;
                this.overscrollEffect.release();
                this.listener.onScrollStateChanged(true, 0);
                invalidate();
                break;
            }
        }
        
        return true;
    }
    
    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }
    
    private static int[] ensureCapacity(int arr[], int minCapacity) {
        // The length doubles until it reaches minCapacity; for example, 16 with 40 needed gives
        // 32, then 64. The new array is not filled from the old one, and an empty array would
        // never grow.
        while (arr.length < minCapacity) {
            arr = new int[arr.length * 2];
        }
        return arr;
    }
    
    @Override
    protected void drawContent(GLCanvas canvas) {
        super.drawContent(canvas);
        if(this.adapter != null) {
	        this.adapter.onLayoutChanged();
	        long nowMillis = AnimationTime.now();
	        // Scroller and layout animations both run, and either one still being active requests
	        // another frame.
	        boolean needRedraw = scroller.computeScrollOffset();
	        if (layoutState.advance(nowMillis)) {
	            needRedraw = true;
	        }
	        int oldScrollPosition = this.scrollY;
	        // The scroller's X value is the vertical offset, and setOffset passes it on only when
	        // it changed.
	        setOffset(scroller.getCurrX(), false);
	        boolean shouldSetOverScrollEdge = false;
	        if (scrollLockDepth == 0) {
	            int newScrollPosition = this.scrollY;
	            int maxScroll = layoutState.getMaxScroll();
	            // When this frame brings the scroll to an edge (the top from above 0, or the
	            // bottom from below maxScroll), the scroller's velocity is absorbed by the
	            // overscroll effect. The velocity is negated at the bottom edge, and NaN is
	            // skipped.
	            if (((oldScrollPosition > 0) && (newScrollPosition == 0))
	                    || ((oldScrollPosition < maxScroll) && (newScrollPosition == maxScroll))) {
	                float currentVelocity = scroller.getCurrentVelocity();
	                if (newScrollPosition == maxScroll) {
	                    currentVelocity = -currentVelocity;
	                }
	                if (!Float.isNaN(currentVelocity)) {
	                    overscrollEffect.absorb(currentVelocity);
	                }
	            }
	            // While the effect is active, cells are placed with its computeAngle matrix and
	            // frames keep being requested.
	            shouldSetOverScrollEdge = overscrollEffect.isActive();
	        }
	        boolean requestRender = shouldSetOverScrollEdge | needRedraw;
	        if (overlayEffect != null) {
	            requestRender |= overlayEffect.advance(nowMillis);
	        }
	        // This shifts into content coordinates, in which item rects are given.
	        canvas.translate(-this.scrollX, -this.scrollY);
	        
	        // draw from both ends toward the middle; items that ask for another pass are drawn again one layer up
	        int drawSeqIndex = 0;
	        // Items are drawn from both ends toward the middle; for example, range 0..5 draws 4,
	        // 0, 3, 1, 2. Flag 2 of a result asks for another frame, and flag 1 queues the item
	        // for the next layer.
	        int arrLength = this.layoutState.maxOffset - this.layoutState.minOffset;
	        int itemDrawSequence[] = ensureCapacity(this.scratchIndices, arrLength);
	        for (int i = this.layoutState.maxOffset - 1, j = this.layoutState.minOffset; i >= j; i--, j++) {
	            int flags = drawItem(canvas, i, 0, shouldSetOverScrollEdge);
	            if ((flags & 2) != 0) requestRender = true;
	            if ((flags & 1) != 0) {
	                itemDrawSequence[drawSeqIndex++] = i;
	            }
	            // With an odd count the ends meet on the middle cell, which is drawn once.
	            if (i == j) break;
	            flags = drawItem(canvas, j, 0, shouldSetOverScrollEdge);
	            if ((flags & 2) != 0) requestRender = true;
	            if ((flags & 1) != 0) {
	                itemDrawSequence[drawSeqIndex++] = j;
	            }
	        }
	        
	        // Each pass redraws, one layer higher, only the items that set flag 1 in the previous
	        // pass, and stops when a pass queues none. The queue is rewritten in place, which
	        // works because writes never get ahead of the read position.
	        for (int layer = 1; drawSeqIndex != 0; layer++) {
	            int drawSeqIndexTemp = drawSeqIndex;
	            drawSeqIndex = 0;
	            for (int index = 0; index < drawSeqIndexTemp; index++) {
	                int itemIndex = itemDrawSequence[index];
	                int flags = drawItem(canvas, itemIndex, layer, shouldSetOverScrollEdge);
	                if ((flags & 2) != 0) requestRender = true;
	                if ((flags & 1) != 0) {
	                    itemDrawSequence[drawSeqIndex++] = itemIndex;
	                }
	            }
	        }
	        
	        // Back in view coordinates, drawAll draws once over the whole grid, after all cells.
	        canvas.translate(this.scrollX, this.scrollY);
	        canvas.save(3);
	        adapter.drawAll(canvas, layoutState);
	        canvas.restore();
	        
	        if(requestRender) {
	        	invalidate();
	        }
	        
	        // The callback is posted only on the frame where rendering stops: the previous frame
	        // asked to render again and this one did not. For example, true then false posts once,
	        // while false then false does not.
	        Callback cb = pendingCallback;
	        if(redrawPending && !requestRender && cb != null) {
	        	handler.post(new CallbackRunnable(this, cb));
	        }
	        redrawPending = requestRender;
        }
    }

	/**
	 * Replaces the open save level with a fresh one translated to the item's top-left corner, so
	 * it needs a save already open and leaves the save count unchanged.
	 */
	public void beginItem(GLCanvas canvas, int index) {
		canvas.restore();
		canvas.save(3);
		Rect rect = layoutState.getItemRect(index, tempRect);
		canvas.translate(rect.left, rect.top, 0);
	}

    private int drawItem(GLCanvas canvas, int index, int layer, boolean overscrollActive) {
        canvas.save(3);
        // With overscroll active, the computeAngle matrix places the cell instead of a plain
        // translate, and a running overlay effect then adds its own transform. drawCell gets the
        // rect's width and height, and the save is restored before the flags are returned.
        Rect rect = layoutState.getItemRect(index, tempRect);
        if(overscrollActive) {
            canvas.multiplyMatrix(overscrollEffect.computeAngle(rect, scrollX), 0);
        } else {
            canvas.translate(rect.left, rect.top, 0);
        }
        if((overlayEffect != null) && overlayEffect.isRunning()) {
        	this.overlayEffect.drawItem(canvas, index, rect);
        }
        int flags = this.adapter.drawCell(canvas, index, layer, rect.right - rect.left, rect.bottom - rect.top);
        canvas.restore();
        return flags;
    }
    
    /**
     * Passes count to setItemCount and returns whether the layout's scroll targets changed. The
     * current offset is then re-clamped, because maxScroll may have shrunk.
     */
    public boolean setItemCount(int count) {
        boolean changed = layoutState.setItemCount(count);
        // A waiting page position is delivered once and then cleared to -1.
        if(pendingPosition != -1) {
            onPageSelected(pendingPosition);
            pendingPosition = -1;
        }
        scrollToOffset(scrollY);
        return changed;
    }

    private final GestureDetector gestureDetector;
    PhotoGridListener listener;
    GridAdapter adapter;
    final GridLayoutState layoutState;
    final OverscrollEffect overscrollEffect;
    boolean clickSuppressed;
    private ItemAnimationEffect overlayEffect;
    /**
     * Carries the vertical scroll position on its X axis.
     */
    final FlingScroller scroller;
    private int pendingPosition;
    /**
     * Overscroll effects are sized, fed and absorbed only while this is 0.
     */
    int scrollLockDepth;
    /**
     * Queue of item indices for the layered redraw in drawContent, grown through ensureCapacity.
     */
    private int scratchIndices[];
    private ScaleGestureDetector scaleDetector;
    /**
     * How far scrollToItem moved the scroller, passed to the adapter's layoutItems.
     */
    private int offsetAdjust;
    private final int edgeMargin;
    /**
     * Scratch rect filled by layoutState.getItemRect; every call overwrites it.
     */
    private final Rect tempRect;
    /**
     * Cleared by scrollToItem and set again only on ACTION_UP; onScale needs both this and
     * scaleEnabled.
     */
    boolean scrollEnabled;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Whether the previous frame asked to render again; drawContent compares it with the current
     * frame to find where rendering stops.
     */
    private boolean redrawPending;
    /**
     * Move distance that handleTouchEvent counted before onScroll started; onScroll subtracts it
     * once.
     */
    float pendingDelta;
    boolean isScrolling;
    boolean isSelecting;
    /**
     * Cleared by scrollToItem and set again by ScrollUnlockRunnable after its delay; it gates the
     * gesture detector, the move handling and pinch handling.
     */
    boolean scaleEnabled;
    ScaleGestureDetector.OnScaleGestureListener scaleListener;
	GalleryHost activity;
	private final Handler handler;
   
    
    public PhotoGridView(GalleryHost photoHost, GridSpec spec) {
        super();
        this.overscrollEffect = new OverscrollEffect();
        this.redrawPending = false;
        this.overlayEffect = null;
        this.layoutState = new GridLayoutState(this);
        this.pendingPosition = -1;
        this.scrollLockDepth = 0;
        this.scratchIndices = new int[16];
        this.scaleDetector = null;
        this.offsetAdjust = 0;
        this.edgeMargin = 20;
        this.tempRect = new Rect();
        this.scrollEnabled = true;
        this.lastTouchX = 0.0F;
        this.lastTouchY = 0.0F;
        this.pendingDelta = 0.0F;
        this.isScrolling = false;
        this.isSelecting = false;
        this.scaleEnabled = true;
        this.scaleListener = new ScaleGestureHandler(this);
        this.gestureDetector = new GestureDetector(photoHost, new GestureHandler(this));
        scaleDetector = new ScaleGestureDetector(photoHost, scaleListener);
        scroller = new FlingScroller(photoHost);
        handler = new ActivityHandler(photoHost.getMainLooper());
        activity = photoHost;
        // activity is assigned first because setStyle reads resources through it.
        setDataSource(spec);
    }
    
	public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        if(this.adapter != null) {
	        // A newly set adapter gets the current cell size and drawn range at once, without
	        // waiting for a refresh. Null is accepted, and drawContent then draws no cells.
	        this.adapter.setViewport(this.layoutState.cellSize, this.layoutState.cellHeight);
	        this.adapter.onScrollChanged(this.getMinOffset(), this.getMaxOffset());
        }
    }

    public int getMinOffset() {
        return layoutState.getMinOffset();
    }
    
    public int getMaxOffset() {
        return layoutState.getMaxOffset();
    }


    public int getCurrentX() {
        return this.scrollX;
    }

    public int getCurrentY() {
        return this.scrollY;
    }
    
    
    public Rect getItemRectIn(int index, GLView root) {
        Rect rootRect = new Rect();
        root.getBoundsOf(this, rootRect);
        
        Rect itemRect = this.getItemRect(index);
        // The item rect is in content coordinates, and shifting it by this view's position in root
        // minus the scroll gives root coordinates. For example, a view at y 100 with scroll 1347
        // and item top 3000 gives 1753.
        itemRect.offset(rootRect.left - this.getCurrentX(), rootRect.top - this.getCurrentY());
        return itemRect;
    }
    
	@Override
	public int getScrollRange() {
		return this.layoutState.viewWidth;
	}

	final  void scaleToItem(int index) {
		// Switching to mode 0 first means the item's offset is measured in the new layout. animate
		// is on, so the laid-out index range comes from the new scroll position.
		this.layoutState.setMode(0);
		scrollToItem(index, 0, 0, true);
	}

	

	public void onTapAt(float tapX, float tapY) {
		int[] hits = { -1, -1 };
		
		int hit = this.adapter.hitTest(layoutState, tapX, tapY, hits);
		// Only a hit on an item (index 0 or more) is reported; side hits are ignored.
		if(hit >= 0) {
			Rect rect = new Rect();
			this.adapter.getItemBounds(hit, layoutState, rect);
			if(hit != -1) {
				this.listener.onItemFocused(hit);
			}
		}
	}
	
	public void scrollToItem(int index, int startIndex, int endIndex, boolean animate) {
		// This aims the item's offset at the view's vertical center; offset 3000 with viewHeight
		// 1920 gives 2040. A negative result becomes 1. Content shorter than the view also gives 1
		// and asks the GL root to render. Past the end, the result is capped at content size minus
		// view height, so 2040 with content 2500 becomes 580.
		int scrollPosition = this.adapter.getItemOffset(this.layoutState, index)
				- this.layoutState.viewHeight / 2;
		if (scrollPosition < 0) {
			scrollPosition = 1;
		}

		if (this.adapter.getContentSize(this.layoutState) < this.layoutState.viewHeight) {
			this.activity.getGLRoot().requestRender();
			scrollPosition = 1;
		} else if (scrollPosition > this.adapter.getContentSize(this.layoutState)
				- this.layoutState.viewHeight) {
			scrollPosition = this.adapter.getContentSize(this.layoutState)
					- this.layoutState.viewHeight;
		}
		// The scroller is set directly, and drawContent copies it into scrollY on the next frame.
		this.offsetAdjust = (scrollPosition - this.scroller.getCurrX());
		this.scroller.setCurrX(scrollPosition);
		if (animate) {
			// With animate, the laid-out range runs from the new top to one cell past the bottom;
			// otherwise the caller's range is used.
			startIndex = this.adapter.getItemIndexAt(this.layoutState,
					this.scroller.getCurrX());
			endIndex = this.adapter.getItemIndexAt(
					this.layoutState,
					this.scroller.getCurrX() + this.layoutState.viewHeight
							+ this.layoutState.cellSize);
		}
		this.adapter.layoutItems(this.layoutState, this.offsetAdjust, startIndex,
				endIndex);
		invalidate();
		// Both gesture flags are cleared: scaling comes back after 400 ms through
		// ScrollUnlockRunnable, and scrolling on the next ACTION_UP.
		this.scaleEnabled = false;
		this.scrollEnabled = false;
		this.handler.postDelayed(new ScrollUnlockRunnable(this), 400L);
	}
	
	public boolean isFullSize() {
		return this.layoutState.isSingleMode();
	}
	
	public GridLayoutState getLayoutState() {
		return this.layoutState;
	}
}
