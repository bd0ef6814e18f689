/*
 * Pairs one section's MediaSet, looked up by key in the host's DataSet, with a SlotPool of window
 * size AlbumSlidingWindow.windowSize over it. Pausing and resuming are passed on to the pool, and
 * reload combines both with a refresh of the listing.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.data.MediaSet;
import com.weldator.apps.kuphoto.ui.AlbumSlidingWindow;
import com.weldator.apps.kuphoto.ui.SlotPool;
import com.weldator.apps.kuphoto.ui.WindowListener;

/**
 * The cells of one section: its listing (the section's items) and the window of cells that
 * shows them.
 */
public class AlbumDataAdapter {
    public final String key;
    public final MediaSet listing;
    public final SlotPool window;

    public AlbumDataAdapter(GalleryHost host, String key, WindowListener listener, int count) {
        this.key = key;
        listing = host.getDataSet().find(key);
        // The pool gets the listing at construction, so a changed listing must go through reload
        // to reach it.
        window = new SlotPool(host, listing, AlbumSlidingWindow.windowSize);
        window.setListener(listener);
    }

    public void pause() {
        window.pause();
    }

    public void resume() {
        window.resume();
    }

    /**
     * Drops the items whose files are gone and loads the cells again.
     */
    public void reload() {
        // The listing is refreshed before the pool stops and starts again, so the reload reads the
        // refreshed items.
        listing.refresh();
        window.pause();
        window.resume();
    }
}
