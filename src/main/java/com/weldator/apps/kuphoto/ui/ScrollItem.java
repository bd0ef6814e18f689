/*
 * Plain mutable fields; SlotLayout reads and writes only the first item's scale.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * The zoom of a photo in the strip and the range it may take.
 */
class ScrollItem {
    float scale = 1f;
    float minScale = 1f;
    float maxScale = 1f;
}
