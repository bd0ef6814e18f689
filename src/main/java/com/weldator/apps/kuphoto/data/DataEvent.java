/*
 * Wraps a path string as the key of a media item or set. Equality and the hash follow the path, so
 * two keys built from the same path match in maps and in indexOf.
 */
package com.weldator.apps.kuphoto.data;

/**
 * The key of a media item or set: the file path of an item, the folder path or "day:yyyyMMdd" of
 * a section. Equal paths make equal keys.
 */
public class DataEvent {
    private final String path;

    public DataEvent(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a DataEvent, null included, is unequal.
        return o instanceof DataEvent && path.equals(((DataEvent) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /**
     * The path itself, which upload, share and delete use.
     */
    @Override
    public String toString() {
        return path;
    }
}
