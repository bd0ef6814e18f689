/*
 * getPosition is the current item's index; SlotLayout multiplies it by the view width.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.data.MediaItem;

/**
 * The photos a photo page shows, and which one it shows.
 */
public interface PhotoSource {
    int getCount();

    MediaItem getCurrentItem();

    int getPosition();
}
