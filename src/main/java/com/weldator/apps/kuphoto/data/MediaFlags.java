/*
 * Static helper giving the flags of a MediaObject.
 */
package com.weldator.apps.kuphoto.data;

/**
 * Reads the flags of a media object: a set's flags, or 0 for anything else and for null.
 */
public final class MediaFlags {
    private MediaFlags() {
    }

    public static int flagsOf(MediaObject object) {
        // instanceof is false for null, so null gives 0.
        return object instanceof MediaSet ? ((MediaSet) object).getFlags() : 0;
    }
}
