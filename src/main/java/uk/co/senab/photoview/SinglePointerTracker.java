/*
 * Turns single-pointer touches into drag and fling callbacks. A drag starts once the distance from
 * the last point reaches the touch slop. Each later move reports its delta from the last reported
 * point. Lifting after a drag reports a fling when either velocity axis reaches the minimum fling
 * velocity. Subclasses override the getX and getY hooks to follow another pointer.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tracks a single pointer, ie: Single Finger/Mouse
 */
class SinglePointerTracker extends GestureTracker {

	final float minFlingVelocity;
	final float touchSlop;
	private VelocityTracker velocityTracker;

	private boolean isDragging;
	/**
	 * The last reported position, which deltas are measured from. It moves only while dragging, so
	 * small moves add up until they cross the slop.
	 */
	float lastX;
	float lastY;

	public SinglePointerTracker(Context context) {
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		touchSlop = config.getScaledTouchSlop();
	}

	float getX(MotionEvent event) {
		return event.getX();
	}

	float getY(MotionEvent event) {
		return event.getY();
	}
	
	@Override
	public boolean isScaling() {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The action is compared without masking, so pointer down and up actions that carry index
		// bits match no case here.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A fresh VelocityTracker is obtained on each down, and up and cancel recycle it.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);

				lastX = getX(event);
				lastY = getY(event);
				isDragging = false;

				break;
			case MotionEvent.ACTION_MOVE: {
				final float x = getX(event);
				final float y = getY(event);
				final float dx = x - lastX;
				final float dy = y - lastY;

				// For example, dx 3 and dy 4 give a distance of 5, which starts a drag when the
				// touch slop is 5 or less.
				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					listener.onDrag(dx, dy);
					lastX = x;
					lastY = y;

					if (velocityTracker != null) {
						velocityTracker.addMovement(event);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isDragging) {
					if (velocityTracker != null) {
						lastX = getX(event);
						lastY = getY(event);

						// Compute velocity within the last 1000ms
						velocityTracker.addMovement(event);
						velocityTracker.computeCurrentVelocity(1000);

						// Because computeCurrentVelocity was given a unit of 1000, these
						// velocities are in pixels per second.
						final float vX = velocityTracker.getXVelocity();
						final float vY = velocityTracker.getYVelocity();

						// If the velocity is greater than minVelocity, perform
						// a fling
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The fling starts at the lift point, with both velocities negated.
                            listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
		}

		// Returns true for every action.
		return true;
	}
}
