/*
 * Callback through which a finished Loadable reports back to the code that started it.
 */
package com.weldator.apps.kuphoto.support;

/**
 * Hears, on the worker thread, that a load has finished.
 */
public interface Observable<T> {
    void onDone(Loadable<T> task);
}
