/*
 * Callback for the facts a cell-sized decode learns about an item.
 */
package com.weldator.apps.kuphoto.data;

/**
 * Hears what an item's cell decode learned: whether the image is wide and whether it is a video.
 */
public interface ContentListener {
    void onContentChanged(MediaItem item, boolean wide, boolean video);
}
