/*
 * Both calls come after the adapter's item list has been updated.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Hears from a SlotAdapter: onItemChanged gets the new number of cells, onSettled follows content
 * arriving in a cell.
 */
public interface SlotListener {

    void onItemChanged(int count);

    void onSettled();
}
