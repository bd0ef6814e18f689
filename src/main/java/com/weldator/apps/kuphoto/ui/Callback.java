/*
 * Deferred grid work that can be run, cancelled or reset for reuse.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Work a grid runs once its animations have settled.
 */
public interface Callback {

    void run();

    void cancel();

    void reset();
}
