/*
 * Common base holding a media object's key and a version number.
 */
package com.weldator.apps.kuphoto.data;

/**
 * Base of media items and sets: a key and a version that changes with the content.
 */
public abstract class MediaObject {
    private final DataEvent key;
    /**
     * Subclasses set and bump this whenever the content changes.
     */
    protected long version;

    protected MediaObject(DataEvent key) {
        this.key = key;
    }

    public DataEvent getKey() {
        return key;
    }

    public long getVersion() {
        return version;
    }
}
