/*
 * Holds a list with one slot per item in the loader's listing, grown with nulls by onItemCount and
 * filled by onItemLoaded. setViewport and every new entry run updateThumbnail, which asks the
 * loader for the thumbnails of the cells in view and drops the thumbnails of cells far from view.
 * The requested set makes sure each entry is asked for once until its thumbnail is dropped. Loader
 * callbacks may arrive on other threads, so each one posts its work to the handler, which reads
 * and changes items only there.
 */
package com.weldator.apps.kuphoto.ui;

import android.os.Handler;

import com.weldator.apps.kuphoto.app.GalleryHost;
import com.weldator.apps.kuphoto.app.cloud.CloudAlbumLoader;
import com.weldator.apps.kuphoto.app.cloud.CloudLoaderListener;
import com.weldator.apps.kuphoto.app.cloud.model.CloudAlbum;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The cells of the cloud grid: one PhotoEntry per item of the album the loader lists, null until
 * the item arrives. The cells in view ask the loader for their thumbnails; cells more than half
 * the capacity away from the view let theirs go. What the loader's threads report is applied on
 * the main thread under the render lock.
 */
public class SlotAdapter implements CloudLoaderListener {
    private final CloudAlbumLoader loader;
    /**
     * Half of it is the margin, on each side of the view, within which thumbnails are kept.
     */
    private final int capacity;
    private final Handler handler;
    private final ArrayList<PhotoEntry> items = new ArrayList<PhotoEntry>();
    /**
     * Entries whose thumbnail has been asked for and not dropped since; this stops a second
     * request for the same entry.
     */
    private final HashSet<PhotoEntry> requested = new HashSet<PhotoEntry>();
    private SlotListener listener;
    private int start;
    private int end;

    public SlotAdapter(GalleryHost host, CloudAlbumLoader loader, GridDimens dimens, int capacity) {
        this.loader = loader;
        this.capacity = capacity;
        handler = new ActivityHandler(host.getGLRoot());
        // Registers this adapter so the loader's count and item callbacks reach it.
        loader.setListener(this);
    }

    public void setListener(SlotListener listener) {
        this.listener = listener;
    }

    public PhotoEntry getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Gives the same value as getCount.
     */
    public int getSize() {
        return items.size();
    }

    /** The cells from start up to end are in view. */
    public void setViewport(int start, int end) {
        this.start = start;
        this.end = end;
        updateThumbnails();
    }

    private void updateThumbnails() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                updateThumbnail(i, items.get(i));
            }
        }
    }

    private void updateThumbnail(int index, PhotoEntry entry) {
        // With start 20, end 30 and capacity 40, cells 20 to 29 are requested, cells below 0 or
        // from 50 on are dropped, and cells 0 to 19 and 30 to 49 keep whatever they have.
        if (index >= start && index < end) {
            // add returns false for an entry already requested, so scrolling back and forth does
            // not ask twice.
            if (entry.texture == null && requested.add(entry)) {
                loader.loadThumbnail(entry);
            }
        } else if (index < start - capacity / 2 || index >= end + capacity / 2) {
            entry.texture = null;
            requested.remove(entry);
        }
    }

    /** Lets every thumbnail go; the cells stay. */
    public void clear() {
        for (PhotoEntry entry : items) {
            if (entry != null) {
                entry.texture = null;
            }
        }
        requested.clear();
    }

    /** Asks again for the thumbnails of the cells in view, as a new load starts. */
    public void reset() {
        updateThumbnails();
    }

    /** Takes out the given entries, which are being deleted; the cells after them move up. */
    public void removeItems(ArrayList<PhotoEntry> entries) {
        // PhotoEntry does not override equals, so only these exact objects are removed.
        items.removeAll(entries);
        requested.removeAll(entries);
        // Positions are renumbered so each entry's position matches its index again after the
        // cells move up.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                items.get(i).position = i;
            }
        }
        if (listener != null) {
            listener.onItemChanged(items.size());
        }
    }

    @Override
    public void onItemCount(final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Trimming from the end also forgets requests for the cells dropped.
                while (items.size() > count) {
                    requested.remove(items.remove(items.size() - 1));
                }
                while (items.size() < count) {
                    // New cells stay null until their item arrives.
                    items.add(null);
                }
                if (listener != null) {
                    listener.onItemChanged(count);
                }
            }
        });
    }

    /**
     * An item of the listing makes its cell's entry, unless the cell already holds that path; an
     * item with a cover is the thumbnail of the entry with its path.
     */
    @Override
    public void onItemLoaded(final int index, final CloudAlbum item) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                PhotoEntry entry = getItem(index);
                // A cover only lands in a cell that already holds an entry with the same path, so
                // a cover arriving before its listing entry, or after that cell changed, is
                // dropped.
                if (item.getCover() != null) {
                    if (entry != null && entry.path.equals(item.getTitle())) {
                        entry.texture = new GlTexture(item.getCover());
                    }
                } else if (index < items.size() && (entry == null || !entry.path.equals(item.getTitle()))) {
                    entry = new PhotoEntry();
                    entry.path = item.getTitle();
                    entry.position = index;
                    items.set(index, entry);
                    updateThumbnail(index, entry);
                }
                if (listener != null) {
                    // Called after every item, even one that changed nothing.
                    listener.onSettled();
                }
            }
        });
    }
}
