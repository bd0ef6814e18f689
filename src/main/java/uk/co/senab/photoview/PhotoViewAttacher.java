/*
 * Keeps three matrices: baseMatrix fits the drawable, userMatrix holds the zoom and pan, and
 * drawMatrix is their product set on the view. Each touch goes first to the tap detector and then
 * to the tracker. The tracker's callbacks change userMatrix and call checkAndApply to centre or
 * clamp the photo again. Flings and double-tap zooms run as runnables that ViewPoster posts frame
 * by frame. scrollEdge, set by checkAndApply, tells onDrag when to hand the touch back to the
 * parent.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * The zoom controller of a PhotoView. The photo is fitted into the view (baseMatrix) and the user's
 * zoom and drag (userMatrix) apply on top. GestureTracker reports drags, flings and pinches, a
 * GestureDetector the taps. The parent (a ViewPager) may take a drag only at the photo's edges.
 */
class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener
		implements GestureCallback, View.OnTouchListener {

	/**
	 * Bounds on userMatrix's scale, so 1 means the fitted size; a double tap toggles between
	 * MID_SCALE and MIN_SCALE.
	 */
	static final float MIN_SCALE = 1f;
	static final float MID_SCALE = 2f;
	static final float MAX_SCALE = 3f;
	/**
	 * Length of a double-tap zoom animation, in milliseconds.
	 */
	private static final int ZOOM_DURATION = 200;

	/**
	 * Which sides of the photo sit at the view's edges after checkAndApply; EDGE_BOTH also covers
	 * a photo no wider than the view.
	 */
	private static final int EDGE_NONE = 0;
	private static final int EDGE_LEFT = 1;
	private static final int EDGE_RIGHT = 2;
	private static final int EDGE_BOTH = 3;

	final ImageView view;
	OnPhotoTapListener photoTapListener;
	private final GestureTracker tracker;
	private final GestureDetector tapDetector;
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix userMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	/**
	 * Scratch array for Matrix.getValues, reused instead of allocating on each call.
	 */
	private final float[] values = new float[9];
	/**
	 * Starts as EDGE_BOTH so an unzoomed photo lets the parent take horizontal drags.
	 */
	private int scrollEdge = EDGE_BOTH;
	/**
	 * The running fling, or null; onFling replaces it and cancelFling clears it.
	 */
	private FlingRunnable fling;

	PhotoViewAttacher(ImageView view) {
		this.view = view;
		tracker = GestureTracker.create(view.getContext(), this);
		tapDetector = new GestureDetector(view.getContext(), this);
		// MATRIX makes the view draw through the image matrix that apply() sets.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
	}

	/**
	 * Fits the current drawable into the view, centred, and drops the user's zoom.
	 */
	void update() {
		cancelFling();
		baseMatrix.reset();
		Drawable d = view.getDrawable();
		// With no drawable, or a size of -1 such as a plain colour reports, baseMatrix stays the
		// identity.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// CENTER scales uniformly to fit inside and centres; e.g. a 400 x 300 image in a 200 x
			// 200 view scales by 0.5 to 200 x 150 and moves down 25.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getViewWidth(), getViewHeight()), Matrix.ScaleToFit.CENTER);
		}
		userMatrix.reset();
		scrollEdge = EDGE_BOTH;
		apply();
	}

	float getScale() {
		// Only the x scale is read; userMatrix is only ever scaled by equal factors and
		// translated, so x and y scales match.
		userMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * The shown photo's bounds in the view, or null when there is no photo.
	 */
	RectF getDisplayRect() {
		Drawable d = view.getDrawable();
		if (d == null) {
			return null;
		}
		// One RectF is reused, so a caller must not keep the result across calls.
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	void cancelFling() {
		if (fling != null) {
			fling.scroller.forceFinished(true);
			fling = null;
		}
	}

	/**
	 * Width inside the padding; the fit and the edge checks both measure against this.
	 */
	private float getViewWidth() {
		return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
	}

	private float getViewHeight() {
		return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
	}

	private void apply() {
		drawMatrix.set(baseMatrix);
		// postConcat applies userMatrix after the fit, so user translations are in view pixels.
		drawMatrix.postConcat(userMatrix);
		view.setImageMatrix(drawMatrix);
	}

	/**
	 * Applies the matrices, keeping the photo centred along a side where it is smaller than the view
	 * and its edges at the view's edges where it is larger.
	 */
	private void checkAndApply() {
		// Applied first so that getDisplayRect measures through the current matrices.
		apply();
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		final float width = getViewWidth();
		final float dx = offset(rect.left, rect.right, width);
		final float dy = offset(rect.top, rect.bottom, getViewHeight());
		// Edge state is judged where the photo will be after the shift dx, not where it is now.
		if (rect.width() <= width) {
			scrollEdge = EDGE_BOTH;
		} else if (rect.left + dx >= 0) {
			scrollEdge = EDGE_LEFT;
		} else if (rect.right + dx <= width) {
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}
		// The correction goes into userMatrix so that later gestures start from the corrected
		// place.
		userMatrix.postTranslate(dx, dy);
		apply();
	}

	/**
	 * Shift along one axis: centre the span when it fits, otherwise close a gap at either end.
	 * E.g. span 50..250 in 400 gives (400-200)/2-50 = 50; span 20..520 gives -20; span -300..200
	 * gives 200.
	 */
	private static float offset(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With no photo the touch is not consumed, so it stays with the view's parent.
		if (view.getDrawable() == null) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The parent gets the gesture back only when a drag reaches an edge (onDrag).
			ViewParent parent = v.getParent();
			if (parent != null) {
				// Stops the parent intercepting from the first event onward.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			cancelFling();
		}
		// Both detectors see every event, but only the tracker's answer decides whether the view
		// consumes it.
		tapDetector.onTouchEvent(event);
		return tracker.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Drags are dropped during a pinch, so only the scale step moves the photo.
		if (tracker.isScaling()) {
			return;
		}
		userMatrix.postTranslate(dx, dy);
		checkAndApply();
		ViewParent parent = view.getParent();
		// The drag goes back to the parent when the photo can't move further that way: dragging
		// right (dx of at least 1) with the left edge showing, the mirror case on the right, or
		// always under EDGE_BOTH.
		if (parent != null && (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
				|| (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		fling = new FlingRunnable();
		// onTouch refuses events without a drawable, so start's getDisplayRect is not null here.
		fling.start((int) velocityX, (int) velocityY);
		ViewPoster.post(view, fling);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// The zoom stays between MIN_SCALE and MAX_SCALE.
		final float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scaleFactor));
		// E.g. at scale 2.5 a pinch factor of 1.5 clamps to 3, so the applied factor is 3 / 2.5 =
		// 1.2.
		final float factor = scale / getScale();
		// Scaling about the focus keeps the point between the fingers fixed on screen.
		userMatrix.postScale(factor, factor, focusX, focusY);
		checkAndApply();
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Below the middle zoom a double tap zooms in to it about the tap; otherwise back to the fit.
		final float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
		// The runnable interpolates from the current scale to the target, about the tap point.
		ViewPoster.post(view, new ZoomRunnable(getScale(), target, e.getX(), e.getY()));
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		RectF rect = getDisplayRect();
		// Taps outside the drawn photo, e.g. on the bars beside a fitted image, are not reported.
		if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
			// E.g. a photo spanning x 100..300 tapped at x 150 reports (150 - 100) / 200 = 0.25.
			photoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(),
					(e.getY() - rect.top) / rect.height());
			return true;
		}
		return false;
	}

	/**
	 * Moves the photo frame by frame while the scroller runs. Scroll positions are the photo's
	 * offset past the view's top left corner, which is why GestureTracker negates the velocity.
	 */
	private class FlingRunnable implements Runnable {
		final FlingScroller scroller = FlingScroller.getScroller(view.getContext());
		private int currentX;
		private int currentY;

		void start(int velocityX, int velocityY) {
			RectF rect = getDisplayRect();
			// Scroll position is the negated draw offset; e.g. a photo drawn at left -120 is at
			// scroll x 120.
			currentX = Math.round(-rect.left);
			currentY = Math.round(-rect.top);
			int maxX = Math.round(rect.width() - getViewWidth());
			int maxY = Math.round(rect.height() - getViewHeight());
			// Where the photo is no larger than the view along an axis, the range collapses to the
			// current position, so the fling can't move it that way.
			int minX = maxX > 0 ? 0 : currentX;
			int minY = maxY > 0 ? 0 : currentY;
			scroller.fling(currentX, currentY, velocityX, velocityY, minX, Math.max(minX, maxX),
					minY, Math.max(minY, maxY), 0, 0);
		}

		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				final int newX = scroller.getCurrX();
				final int newY = scroller.getCurrY();
				// A forward scroll moves the photo back, hence old minus new.
				userMatrix.postTranslate(currentX - newX, currentY - newY);
				// checkAndApply clamps every frame and keeps scrollEdge current for later drags.
				checkAndApply();
				currentX = newX;
				currentY = newY;
				// Reposts itself for the next frame until the scroller reports it is done.
				ViewPoster.post(view, this);
			}
		}
	}

	private class ZoomRunnable implements Runnable {
		private final float from;
		private final float to;
		private final float focusX;
		private final float focusY;
		/**
		 * The clock starts when the zoom is built, on the double tap.
		 */
		private final long startTime = SystemClock.uptimeMillis();

		ZoomRunnable(float from, float to, float focusX, float focusY) {
			this.from = from;
			this.to = to;
			this.focusX = focusX;
			this.focusY = focusY;
		}

		@Override
		public void run() {
			// Progress from 0 to 1 over ZOOM_DURATION; e.g. 50 ms in gives t = 0.25.
			final float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) ZOOM_DURATION);
			// postScale multiplies, so the factor is taken relative to the current scale; e.g.
			// from 1 to 2 at eased 0.5 wants 1.5, so at a current 1.2 the factor is 1.25.
			final float factor = (from + (to - from) * interpolator.getInterpolation(t)) / getScale();
			userMatrix.postScale(factor, factor, focusX, focusY);
			checkAndApply();
			// The frame at t = 1 lands exactly on the target scale, and after it nothing is
			// posted.
			if (t < 1f) {
				ViewPoster.post(view, this);
			}
		}
	}
}
