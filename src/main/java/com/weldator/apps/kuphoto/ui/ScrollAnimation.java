/*
 * Drives the horizontal and vertical scroll position of a SlotLayout, reading and writing the
 * layout's shared fields. startAnimation records the start and target positions and a kind that
 * picks the interpolator. advance then dispatches on that kind: a fling step that follows the
 * layout's fling animation and feeds edge absorbs, a scroller-driven step, or a plain tween.
 * update settles the layout back inside its scale limits and scroll bounds once nothing else is
 * running.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.util.ValueUtils;

class ScrollAnimation extends Animation {
	public int currentX;
	public int startX;
	public int targetY;
	public int currentY;
	public int startY;
	public int targetX;
	public int offsetX;

	public int anchorX;
	public int anchorY;

	final SlotLayout owner;

	ScrollAnimation(SlotLayout slotLayout) {
		owner = slotLayout;
	}

	@Override
	public boolean update() {
		int newY;
		int baseX;
		int newX;
		// Returns at once unless startTime is -1; startAnimation sets it to the current time.
		if (startTime != -1L) {
			return false;
		}

		if (animationKind == 0 && owner.edgeEffect.isAnimating()) {
			return false;
		}

		if (owner.scrollLocked) {
			return false;
		}

		ScrollItem item = owner.scrollItems.get(0);
		// With relaxed limits the scale may go 30% below the minimum and 40% above the maximum;
		// e.g. min 1.0 and max 2.0 allow 0.7 to 2.8.
		float lower = owner.relaxScaleLimits ? 0.7f * item.minScale : item.minScale;
		float upper = owner.relaxScaleLimits ? 1.4f * item.maxScale : item.maxScale;

		float clampedScale = ValueUtils.clamp(item.scale, lower, upper);
		baseX = currentX;
		newY = anchorY;
		if (owner.fixedPosition) {
			newX = anchorX;
		} else {
			owner.updateScale(clampedScale, SlotLayout.scaleCenter);
			// Shift by the scale correction unless the scale has settled
			if (owner.isScaleSettled(clampedScale)) {
				newX = baseX;
			} else {
				// The scale overshoot times scaleFactor, rounded, shifts x; e.g. scale 2.5 clamped
				// to 2.0 with a factor of 100 adds 50.
				newX = baseX
						+ (int) ((item.scale - clampedScale)
								* owner.scaleFactor + 0.5f);
			}
			newX = ValueUtils.clamp(newX, owner.minScrollX,
					owner.maxScrollX);
		}
		// Kind 2 is used for this settle animation, and nothing starts if the position is already
		// at the target.
		return currentX == newX
				&& currentY == newY ? false
				: startAnimation(newX, newY, 2);
	}

	/**
	 * The anchor is the focus rectangle's center relative to the view center; y stays 0 when the
	 * layout has a fixed position.
	 */
	public void resetAnchor() {
		if ((owner.focusEnabled) && (!owner.focusRect.isEmpty())) {
			anchorX = (owner.focusRect.centerX() - owner.viewWidth / 2);
			if (!owner.fixedPosition) {
				anchorY = (owner.focusRect.centerY() - owner.viewHeight / 2);
			} else {
				anchorY = 0;
			}
		} else {
			anchorY = 0;
			anchorX = 0;
		}
	}

	/**
	 * Returns false and leaves the state untouched when already at x,y. offsetX is reset because
	 * scrollStep adds it to the scroller position.
	 */
	final boolean startAnimation(int x, int y, int kind) {
		if ((currentX != x) || (currentY != y)) {
			animationKind = kind;
			startX = currentX;
			startY = currentY;
			targetX = x;
			targetY = y;
			startTime = AnimationTime.now();
			interpolator = SlotLayout.interpolators[kind];
			offsetX = 0;
			onAnimationStarted();
			return true;
		}

		return false;
	}

	@Override
	protected boolean advance(float progress) {
		if (animationKind == 6)
			return flingStep(progress);
		if (animationKind == 7)
			return scrollStep(progress);
		return tweenStep(progress);
	}

	private boolean scrollStep(float p) {
		owner.scroller.computeScrollOffset();
		currentX = (owner.scroller.getCurrX() + offsetX);
		int jumpState = -1;
		// Moving past the anchor on a side that does not allow overscroll stops the scroller and
		// snaps back to the anchor.
		if (currentX < anchorX) {
			if (!owner.overscrollLeft)
				jumpState = 3;
		} else if (currentX > anchorX) {
			if (!owner.overscrollRight)
				jumpState = 1;
		}

		if (jumpState != -1) {
			owner.scroller.forceFinished(true);
			currentX = anchorX;
		}
		return owner.scroller.isFinished();
	}

	private boolean flingStep(float progress) {
		owner.flingAnimation.update(progress);
		ScrollItem item = owner.scrollItems.get(0);
		owner.applyScale(item.scale);
		int last = currentX;
		currentX = owner.flingAnimation.getPosition();
		// Reaching a bound on this step hands the fling velocity, rounded to an int, to the edge
		// effect, negated on the min side.
		if ((last > owner.minScrollX) && (currentX == owner.minScrollX)) {
			int vel = (int) (-owner.flingAnimation.getVelocity() + 0.5f);
			owner.edgeEffect.onAbsorb(vel, 3);
		} else if ((last < owner.maxScrollX) && (currentX == owner.maxScrollX)) {
			int vel = (int) (owner.flingAnimation.getVelocity() + 0.5f);
			owner.edgeEffect.onAbsorb(vel, 1);
		}

		// The fling is done when its progress reaches 1.
		return progress >= 1.0f;
	}

	private boolean tweenStep(float p) {
		boolean done;
		if (p >= 1.0f) {
			done = true;
			currentX = targetX;
			currentY = targetY;
		} else {
			// Kind 9 eases the progress and never finishes before p reaches 1; other kinds finish
			// early once the int position reaches the target.
			if (animationKind == 9) {
				p = Easing.ease(p);
			}
			// The int cast truncates; e.g. start 0, target 10 and p 0.95 give 9.
			currentX = (int) (startX + (targetX - startX) * p);
			currentY = (int) (startY + (targetY - startY) * p);
			done = (animationKind != 9) && (currentX == targetX && currentY == targetY);
		}

		return done;
	}
}
