/*
 * Base node of a small view tree drawn through GLCanvas. layout stores bounds relative to the
 * parent and then lets a subclass place its children. render translates to those bounds and draws,
 * and touches are routed down by hit-testing with coordinates shifted into each child. Only the
 * top view stores a GLRoot, and every other view finds it through its parents, so a view outside a
 * shown tree gets null and its invalidate and lock calls do nothing.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * A view of the GL tree: it has bounds in its parent, children, and draws and takes touches
 * through its GLRoot. Subclasses lay out their children in layoutChildren, draw in drawContent and
 * take touches in handleTouchEvent.
 */
public class GLView {
    /**
     * Scroll offsets for subclasses; this class never reads them.
     */
    protected int scrollX;
    protected int scrollY;
    private final Rect bounds = new Rect();
    private final ArrayList<GLView> children = new ArrayList<GLView>();
    private GLView parent;
    private GLRoot root;
    /**
     * The child that took the current gesture's ACTION_DOWN, kept until UP or CANCEL.
     */
    private GLView motionTarget;

    public void addChildView(GLView view) {
        view.parent = this;
        children.add(view);
    }

    /** The root of the tree, or null while the view is not shown. */
    public GLRoot getGLRoot() {
        // Walks up to the top view, where only the root field counts.
        return parent != null ? parent.getGLRoot() : root;
    }

    void setGLRoot(GLRoot root) {
        this.root = root;
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public int getScrollRange() {
        return 0;
    }

    /** Sets the bounds in the parent, then lays out the children. */
    public void layout(int left, int top, int right, int bottom) {
        // Tells subclasses whether the bounds moved, so they can skip work when nothing changed.
        boolean changed = bounds.left != left || bounds.top != top
                || bounds.right != right || bounds.bottom != bottom;
        bounds.set(left, top, right, bottom);
        layoutChildren(changed, left, top, right, bottom);
    }

    protected void layoutChildren(boolean changed, int left, int top, int right, int bottom) {
    }

    /** Puts the bounds of a descendant, in this view's coordinates, into out. */
    public void getBoundsOf(GLView descendant, Rect out) {
        // Starts with the descendant's size at the origin and adds each ancestor's offset up to
        // this view; for example, a view at (10,20) inside a child at (5,5) gives left 15, top 25.
        // If the descendant is not below this view, offsets up to the tree's top are added.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        for (GLView view = descendant; view != this && view != null; view = view.parent) {
            out.offset(view.bounds.left, view.bounds.top);
        }
    }

    void render(GLCanvas canvas) {
        // Only the matrix is saved, so alpha set during drawContent stays set after restore.
        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
        canvas.translate(bounds.left, bounds.top);
        drawContent(canvas);
        canvas.restore();
    }

    /** Draws the children. */
    protected void drawContent(GLCanvas canvas) {
        // Drawn in list order, so later children appear on top.
        for (GLView child : children) {
            child.render(canvas);
        }
    }

    /**
     * Event coordinates are in this view's own. A touch goes to the child it starts in, and that
     * child keeps the gesture; else this view handles it.
     */
    boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture clears any old target before hit-testing.
            motionTarget = null;
            // Children are tried back to front, the reverse of draw order, so the topmost child
            // under the finger goes first. A child that declines lets the next one try.
            for (int i = children.size() - 1; i >= 0; i--) {
                GLView child = children.get(i);
                // Both the event and the child's bounds are in this view's coordinates.
                if (child.bounds.contains((int) event.getX(), (int) event.getY())
                        && dispatchToChild(child, event)) {
                    motionTarget = child;
                    return true;
                }
            }
        } else if (motionTarget != null) {
            GLView target = motionTarget;
            // The target is cleared before dispatch, so the next gesture starts fresh even if the
            // child throws.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                motionTarget = null;
            }
            // Later events go to the target even when they fall outside its bounds.
            return dispatchToChild(target, event);
        }
        // Reached when no child took the DOWN, or for a gesture that no child holds.
        return handleTouchEvent(event);
    }

    private static boolean dispatchToChild(GLView child, MotionEvent event) {
        // Shifts the event into the child's coordinates; finally shifts it back, so the caller's
        // event is unchanged even if the child throws.
        event.offsetLocation(-child.bounds.left, -child.bounds.top);
        try {
            return child.dispatchTouchEvent(event);
        } finally {
            event.offsetLocation(child.bounds.left, child.bounds.top);
        }
    }

    protected boolean handleTouchEvent(MotionEvent event) {
        return false;
    }

    /** Asks the root to draw the tree again. */
    public void invalidate() {
        GLRoot root = getGLRoot();
        if (root != null) {
            root.requestRender();
        }
    }

    public void lockRendering() {
        GLRoot root = getGLRoot();
        if (root != null) {
            root.lockRenderThread();
        }
    }

    public void unlockRendering() {
        GLRoot root = getGLRoot();
        if (root != null) {
            root.unlockRenderThread();
        }
    }
}
