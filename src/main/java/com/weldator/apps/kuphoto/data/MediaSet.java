/*
 * Holds a set's name, its items and its sub-sets. Replacing the items or the sub-sets copies the
 * list given and raises the version. Lookups are linear scans by key.
 */
package com.weldator.apps.kuphoto.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A named list of items, newest first, and of sub-sets (the sections of a root set).
 */
public class MediaSet extends MediaObject {
    private final String name;
    private ArrayList<MediaItem> items = new ArrayList<MediaItem>();
    private ArrayList<MediaSet> subSets = new ArrayList<MediaSet>();
    private boolean active = true;

    public MediaSet(DataEvent key, String name) {
        super(key);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * No flags: the extra count and index behind flag 0x100 stay unused.
     */
    public int getFlags() {
        return 0;
    }

    public int getExtraCount() {
        return 0;
    }

    public int getExtraIndex() {
        return 0;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Up to n items from start; fewer near the end.
     */
    public ArrayList<MediaItem> getItems(int start, int n) {
        // start is clamped to the size: with 10 items, start 8 and n 5 give items 8 and 9, and
        // start 12 gives an empty list.
        int from = Math.min(start, items.size());
        // A copy is returned, so the caller can't change the set's list.
        return new ArrayList<MediaItem>(items.subList(from, Math.min(from + n, items.size())));
    }

    public int getSubSetCount() {
        return subSets.size();
    }

    public MediaSet getSubSet(int i) {
        // An index past the end gives null instead of throwing.
        return i < subSets.size() ? subSets.get(i) : null;
    }

    public int indexOf(DataEvent key) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getKey().equals(key))
                return i;
        // No item has the key.
        return -1;
    }

    public MediaItem getItem(int i) {
        return items.get(i);
    }

    /**
     * Drops the items whose files are gone.
     */
    public void refresh() {
        ArrayList<MediaItem> kept = new ArrayList<MediaItem>();
        for (MediaItem item : items)
            if (new File(item.getKey().toString()).exists())
                kept.add(item);
        // Going through setItems means a refresh always raises the version, even when nothing was
        // dropped.
        setItems(kept);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setItems(List<MediaItem> items) {
        // The list is copied, so later changes by the caller don't reach the set.
        this.items = new ArrayList<MediaItem>(items);
        version++;
    }

    public void setSubSets(List<MediaSet> subSets) {
        this.subSets = new ArrayList<MediaSet>(subSets);
        version++;
    }
}
