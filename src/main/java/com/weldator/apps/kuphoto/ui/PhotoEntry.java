/*
 * Keeps a photo cell's state and its offset animators, each created lazily by animate and then
 * reused for every later target. addState and removeState pair up through highlighted, so a grow
 * only follows a shrink. applyTranslation is called with the cell's new rect as it is drawn; while
 * an x slide runs it offsets that rect by what is left of both slides and records the result in
 * bounds.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.os.SystemClock;

/**
 * One photo of a cloud album grid: its cloud path, its position in the album, whether it is
 * selected, its thumbnail and the animations of its cell. A pressed cell shrinks and stays small
 * (highlighted) until it is released and grows back; a cell given a new place slides there from
 * where it was drawn.
 */
public class PhotoEntry {
    public String path;
    public int position;
    public boolean selected;
    /** The thumbnail, or null until it has arrived. */
    public Texture texture;
    public OffsetAnimator shrinkAnimation;
    public OffsetAnimator growAnimation;
    /** The slide along y; slideX is the one along x. */
    public OffsetAnimator moveAnimation;
    private OffsetAnimator slideX;
    public boolean highlighted;
    /** Where the cell was last drawn. */
    public Rect bounds = new Rect();
    /** Where the thumbnail starts inside a shrunken cell, for its overlay. */
    public int drawOffset;

    /** Shrinks the cell as it is pressed. */
    public void addState(int target) {
        shrinkAnimation = animate(shrinkAnimation, target);
        highlighted = true;
    }

    /** Grows a pressed cell back. */
    public void removeState(int target) {
        // A release with no press before it changes nothing, and a second release does not start a
        // second grow.
        if (highlighted) {
            growAnimation = animate(growAnimation, target);
            highlighted = false;
        }
    }

    /** Slides the cell by x from where it was drawn to its new place. */
    public void setTranslateX(int x) {
        slideX = animate(slideX, x);
    }

    public void setTranslateY(int y) {
        moveAnimation = animate(moveAnimation, y);
    }

    /**
     * Moves the rect of the cell's new place back by what is left of the slide, so the cell
     * travels from its old place to the new one. With no slide running the rect is where the cell
     * is, and bounds keeps it.
     */
    public Rect applyTranslation(Rect rect) {
        // moveAnimation is read whenever slideX is running, so setTranslateY must have been called
        // before any setTranslateX.
        if (slideX != null && !slideX.isFinished()) {
            long now = SystemClock.uptimeMillis();
            slideX.advance(now);
            moveAnimation.advance(now);
            // With current 40 and target 100 on x, the rect is moved 60 px back toward where the
            // cell was.
            rect.offset(slideX.getCurrent() - slideX.getTarget(),
                    moveAnimation.getCurrent() - moveAnimation.getTarget());
        }
        bounds.set(rect);
        return rect;
    }

    /**
     * A running animator is retargeted rather than replaced.
     */
    private static OffsetAnimator animate(OffsetAnimator animator, int target) {
        if (animator == null) {
            animator = new OffsetAnimator();
        }
        animator.animateTo(target);
        return animator;
    }
}
