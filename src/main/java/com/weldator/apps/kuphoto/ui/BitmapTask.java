/*
 * Tracks one bitmap load through three fields guarded by the object's lock: the Loadable in
 * flight, the kept result and a cancelled flag. The worker thread reports through onDone, which
 * keeps the bitmap only if it belongs to the current load. A result from an older load goes to
 * onLoaded so the subclass can release it.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;
import com.weldator.apps.kuphoto.support.Loadable;
import com.weldator.apps.kuphoto.support.Observable;

/**
 * One bitmap load. start() runs the job that loadImage hands out; its result is kept and
 * announced through notifyFinished. stop() abandons the load but start() may run it again;
 * cancel() ends the task for good. A result that arrives after stop or cancel goes to onLoaded.
 */
public abstract class BitmapTask implements Observable<Bitmap> {
    private Loadable<Bitmap> task;
    private Bitmap result;
    private boolean cancelled;

    protected abstract Loadable<Bitmap> loadImage(Observable<Bitmap> observer);

    protected abstract void onLoaded(Bitmap bitmap);

    protected abstract void notifyFinished(Bitmap bitmap);

    public synchronized void start() {
        // Starts a load at most once at a time: never after cancel, never while one is in flight,
        // and never once a result is kept.
        if (!cancelled && task == null && result == null)
            task = loadImage(this);
    }

    public synchronized void stop() {
        Loadable<Bitmap> running = task;
        task = null;
        // cancel(false) lets a running job finish; its later onDone then sees a task that no
        // longer matches.
        if (running != null)
            running.cancel(false);
    }

    public synchronized void cancel() {
        cancelled = true;
        stop();
        // Clearing the result after stop makes isDone false. The bitmap itself is not recycled
        // here.
        result = null;
    }

    @Override
    public void onDone(Loadable<Bitmap> loadable) {
        Bitmap bitmap = null;
        try {
            bitmap = loadable.get();
        } catch (Exception e) {
            // cancelled or failed: no bitmap
        }
        synchronized (this) {
            // This is a load that was replaced by stop, cancel or a restart, so its bitmap is not
            // kept.
            if (loadable != task) {
                if (bitmap != null)
                    onLoaded(bitmap);
                return;
            }
            task = null;
            result = bitmap;
        }
        // The listener is called outside the lock, so it may call back into this task. A failed
        // load notifies with null and leaves isDone false, so start may try again.
        notifyFinished(bitmap);
    }

    public synchronized boolean isDone() {
        return result != null;
    }

    public synchronized Bitmap getResult() {
        return result;
    }
}
