/*
 * Wraps one root MediaSet of the DataSet for the sectioned page. prepare() rescans the storage,
 * stores the new section count and reports it to the one registered listener. getAlbum and
 * getItemCount answer only for indexes below that stored count.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.data.MediaSet;

/**
 * The sections of one root set of the DataSet (mode 1 folders, mode 2 days) for the sectioned
 * page. It reports no sections until prepare() has scanned the storage.
 */
public class AlbumSet {
    public final MediaSet root;
    private final DataSet dataSet;
    private AlbumSetListener listener;
    private int count;
    private boolean loading;

    public AlbumSet(DataSet dataSet, int mode) {
        this.dataSet = dataSet;
        root = dataSet.getRoot(mode);
    }

    public void registerListener(AlbumSetListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    public MediaSet getAlbum(int index) {
        // Indexes at or past the stored count give null, even when the root already holds more
        // subsets.
        return index < count ? root.getSubSet(index) : null;
    }

    /**
     * The item count of section index, or -1 when there is no such section.
     */
    public int getItemCount(int index) {
        MediaSet album = getAlbum(index);
        return album == null ? -1 : album.getItemCount();
    }

    /**
     * Scans the storage and tells the listener of the new count, then of every section. Calls
     * made meanwhile by the listener are ignored.
     */
    public void prepare() {
        // The flag makes prepare non-reentrant while a scan and its listener calls run.
        if (loading)
            return;
        loading = true;
        dataSet.scan();
        int n = root.getSubSetCount();
        // Example: count 0 and the scan finds 5. onCountChanged(5) is followed by onSlotUpdated
        // for 0 to 4. A second prepare still finding 5 skips onCountChanged but updates every slot
        // again. registerListener must have run first.
        if (n != count) {
            count = n;
            listener.onCountChanged(n);
        }
        for (int i = 0; i < n; i++)
            listener.onSlotUpdated(i);
        loading = false;
    }
}
