/*
 * Callback pair used by AlbumSet.prepare: a count change first, then one call per section index.
 */
package com.weldator.apps.kuphoto.app;

/**
 * Hears that an AlbumSet's section count changed, or that a section was (re)read.
 */
public interface AlbumSetListener {
    void onCountChanged(int count);

    void onSlotUpdated(int index);
}
