/*
 * Scrolls a single x offset, held in position, over a row of photos that are viewWidth apart.
 * Drags clamp that offset between minScrollX and maxScrollX, and a fling picks the neighbouring
 * index, sets it as the current photo and animates to it. A release without a fling snaps to the
 * nearest index instead. drawContent advances the animation, draws the current photo at its
 * offset, then the edge glow and the fade overlay, and calls invalidate again for as long as any
 * of them still runs. layoutChildren must run before touches and draws, since the index arithmetic
 * divides by viewWidth.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.data.PhotoDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo page's strip: the photos side by side, one view wide each, the current one drawn. A
 * drag moves the strip; a fling goes on to the next or previous photo, a release settles on the
 * nearest (ScrollAnimation). A snapshot handed in as fade fades out over it in 300 ms.
 */
public class SlotLayout extends GLView {
    private static final int FADE_MS = 300;
    static float scaleCenter = 0.5f;
    /**
     * Only entries 2 and 6 are filled; the others stay null.
     */
    static final Interpolator[] interpolators = new Interpolator[10];

    static {
        interpolators[2] = new DecelerateInterpolator();
        interpolators[6] = new DecelerateInterpolator();
    }

    final List<ScrollItem> scrollItems = new ArrayList<ScrollItem>();
    final Rect focusRect = new Rect();
    boolean focusEnabled = true;
    boolean fixedPosition = true;
    boolean relaxScaleLimits;
    boolean scrollLocked;
    boolean overscrollLeft;
    boolean overscrollRight;
    int viewWidth;
    int viewHeight;
    int minScrollX;
    int maxScrollX;
    float scaleFactor = 1f;
    final OverScroller scroller;
    final Fling flingAnimation = new Fling();
    final Edge edgeEffect = new Edge();

    /** The grid's snapshot to fade out of, or null. */
    public RawTexture fade;
    private long fadeStart = -1;
    private final ScrollAnimation position = new ScrollAnimation(this);
    private final PhotoSource source;
    private final PhotoDataAdapter model;
    private final GestureDetector detector;
    /**
     * Set by onFling and read on ACTION_UP, so a fling suppresses the snap to the nearest photo.
     */
    private boolean flung;

    public SlotLayout(GalleryHost host, PhotoSource source, PhotoDataAdapter model) {
        this.source = source;
        this.model = model;
        scroller = new OverScroller(host);
        scrollItems.add(new ScrollItem());
        detector = new GestureDetector(host, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // onScroll's dx is the previous x minus the current x, so a drag to the left moves
                // the strip toward later photos.
                position.currentX = Math.max(minScrollX, Math.min(maxScrollX, position.currentX + (int) dx));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                flung = true;
                // vx < 0 (a swipe to the left) goes to the next photo. With 5 photos and position
                // 4 that gives 5, which is clamped back to 4.
                int index = Math.max(0, Math.min(source.getCount() - 1, source.getPosition() + (vx < 0 ? 1 : -1)));
                flingAnimation.from = position.currentX;
                flingAnimation.to = index * viewWidth;
                model.setCurrentPhoto(index);
                position.startAnimation(flingAnimation.to, 0, 6);
                return true;
            }
        });
    }

    @Override
    protected void layoutChildren(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = right - left;
        viewHeight = bottom - top;
        // 5 photos in a view 1080 wide allow a scroll up to 4320.
        maxScrollX = (source.getCount() - 1) * viewWidth;
        // Each layout puts the strip back onto the current photo, discarding any partial drag.
        position.currentX = source.getPosition() * viewWidth;
    }

    @Override
    protected boolean handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            position.startTime = -1;
            // A new gesture starts out not flung.
            flung = false;
        }
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !flung) {
            // Rounds to the nearest photo: currentX 1700 with width 1080 gives (1700 + 540) / 1080
            // = 2.
            int index = (position.currentX + viewWidth / 2) / viewWidth;
            model.setCurrentPhoto(index);
            focusRect.set(index * viewWidth, 0, (index + 1) * viewWidth, viewHeight);
            position.resetAnchor();
            position.update();
        }
        invalidate();
        return true;
    }

    @Override
    protected void drawContent(GLCanvas canvas) {
        long now = AnimationTime.now();
        boolean more = position.calculate(now);
        // The current photo is drawn shifted by how far the scroll is from its slot, so a drag to
        // the right of it shows it moving left.
        model.drawRegion(canvas, source.getPosition() * viewWidth - position.currentX, 0, viewWidth, viewHeight);
        if (edgeEffect.isAnimating()) {
            // A 16 px translucent white bar, on the left edge for side 3 and on the right
            // otherwise.
            canvas.fillRect(edgeEffect.side == 3 ? 0 : viewWidth - 16, 0, 16, viewHeight, 0x60ffffff);
            more = true;
        }
        if (fade != null) {
            // The 300 ms are counted from the first frame that draws the snapshot, not from when
            // fade was assigned.
            if (fadeStart < 0) {
                fadeStart = now;
            }
            // 150 ms in, alpha is 0.5.
            float alpha = 1f - (now - fadeStart) / (float) FADE_MS;
            if (alpha > 0) {
                canvas.save(GLCanvas.SAVE_FLAG_ALPHA);
                canvas.setAlpha(alpha);
                fade.draw(canvas, 0, 0, viewWidth, viewHeight);
                canvas.restore();
                more = true;
            } else {
                // Clearing fadeStart lets the next snapshot handed in start its own fade.
                fade = null;
                fadeStart = -1;
            }
        }
        // One more frame is asked for while anything still moves; otherwise drawing stops until
        // the next touch or invalidate.
        if (more) {
            invalidate();
        }
    }

    void applyScale(float scale) {
        scrollItems.get(0).scale = scale;
    }

    void updateScale(float scale, float center) {
        // Sets only the first item's scale, as applyScale does.
        scrollItems.get(0).scale = scale;
    }

    boolean isScaleSettled(float scale) {
        return scrollItems.get(0).scale == scale;
    }

    /** A fling's glide to the photo it goes on to. */
    class Fling {
        int from;
        int to;
        private float progress;

        void update(float progress) {
            this.progress = progress;
        }

        int getPosition() {
            // Linear: from 0 to 1080 at progress 0.25 gives 270.
            return from + Math.round((to - from) * progress);
        }

        /** Pixels a second. */
        float getVelocity() {
            // The distance spread over 300 ms: 1080 px gives 3600 px a second.
            return (to - from) * 1000f / 300;
        }
    }

    /** The glow at an end of the strip (side 3 the left, 1 the right) once a fling reaches it. */
    class Edge {
        private long start = -1;
        int side;

        void onAbsorb(int velocity, int side) {
            this.side = side;
            start = AnimationTime.now();
        }

        boolean isAnimating() {
            // A start of -1 means the glow has never been triggered; after an absorb it shows for
            // 300 ms.
            return start >= 0 && AnimationTime.now() - start < 300;
        }
    }
}
