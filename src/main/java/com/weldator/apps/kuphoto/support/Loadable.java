/*
 * A FutureTask that tells an Observable when it completes, whether it succeeded, failed or was
 * cancelled.
 */
package com.weldator.apps.kuphoto.support;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A load job run by ThumbnailCache; its observer hears when it ends, cancelled or not.
 */
public class Loadable<T> extends FutureTask<T> {
    private final Observable<T> observer;

    public Loadable(Callable<T> job, Observable<T> observer) {
        super(job);
        this.observer = observer;
    }

    @Override
    protected void done() {
        // FutureTask calls done on success, on failure and on cancel, and an observer may be null.
        if (observer != null)
            observer.onDone(this);
    }
}
