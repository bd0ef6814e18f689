/*
 * Starts bitmap jobs on a pool of two worker threads. Each job is wrapped in a Loadable tied to
 * its observer, and that Loadable is returned so the caller can cancel the load or wait for it.
 */
package com.weldator.apps.kuphoto.support;

import android.graphics.Bitmap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image jobs (cell thumbnails, section labels, photos) on a small pool of worker threads.
 */
public class ThumbnailCache {
    /**
     * Daemon threads do not hold up JVM exit. At most two jobs run at once, and the rest wait in
     * the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "thumbnail");
        thread.setDaemon(true);
        return thread;
    });

    public Loadable<Bitmap> load(Callable<Bitmap> job, Observable<Bitmap> observer) {
        Loadable<Bitmap> task = new Loadable<Bitmap>(job, observer);
        // The Loadable itself is the Runnable, so the object the caller gets back is the one that
        // runs.
        executor.execute(task);
        return task;
    }
}
