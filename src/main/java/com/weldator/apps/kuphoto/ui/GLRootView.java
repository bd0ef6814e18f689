/*
 * Hosts one GLView tree in an ordinary Android View. Layout, drawing and touches all pass to the
 * content pane while the render lock is held, so other threads that take the same lock never see a
 * tree that is half drawn or half laid out. Render requests become postInvalidate, which works
 * from any thread, and render jobs run at once on the caller's thread.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the OpenGL surface, which does not run here: a plain View that lays out, draws
 * (through a CanvasGLCanvas) and feeds touches to its content pane, all under the render lock.
 */
public class GLRootView extends View implements GLRoot {
    /**
     * Reentrant, so a handler already holding the lock on the main thread can still lay out or
     * draw.
     */
    private final ReentrantLock renderLock = new ReentrantLock();
    private GLView contentPane;

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContentPane(GLView view) {
        lockRenderThread();
        try {
            if (contentPane != null) {
                // The old pane is detached so its getGLRoot returns null and its invalidate calls
                // stop reaching this view.
                contentPane.setGLRoot(null);
            }
            contentPane = view;
            view.setGLRoot(this);
            // If this view has no size yet, layout is left to onLayout.
            if (getWidth() > 0) {
                view.layout(0, 0, getWidth(), getHeight());
            }
        } finally {
            unlockRenderThread();
        }
        // Outside the lock, since invalidate only schedules a draw.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentPane == null) {
            return;
        }
        lockRenderThread();
        try {
            // The pane fills the view, in coordinates starting at 0,0.
            contentPane.layout(0, 0, right - left, bottom - top);
        } finally {
            unlockRenderThread();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (contentPane == null) {
            return;
        }
        lockRenderThread();
        try {
            // A new wrapper each frame, so no alpha or save stack carries over from one frame to
            // the next.
            contentPane.render(new CanvasGLCanvas(canvas));
        } finally {
            unlockRenderThread();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (contentPane == null) {
            return false;
        }
        lockRenderThread();
        try {
            // Touch coordinates are already relative to this view, which is the pane's origin.
            return contentPane.dispatchTouchEvent(event);
        } finally {
            unlockRenderThread();
        }
    }

    @Override
    public void lockRenderThread() {
        renderLock.lock();
    }

    @Override
    public void unlockRenderThread() {
        renderLock.unlock();
    }

    @Override
    public void requestRender() {
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void addTexture(GlTexture texture) {
        // The texture needs nothing more than a redraw.
        requestRender();
    }

    /** There is no render thread: the job runs at once, on a canvas of its own. */
    @Override
    public void addRenderJob(RenderJob job) {
        // The outer Canvas has no bitmap of its own; the job's output comes from the render target
        // it begins.
        job.renderTexture(new CanvasGLCanvas(new Canvas()), false);
    }

    @Override
    public void setLightsOutMode(boolean enabled) {
        setSystemUiVisibility(enabled ? SYSTEM_UI_FLAG_LOW_PROFILE : SYSTEM_UI_FLAG_VISIBLE);
    }
}
