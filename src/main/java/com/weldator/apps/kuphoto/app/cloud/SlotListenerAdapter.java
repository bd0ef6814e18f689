/*
 * Forwards cell-change callbacks to the host view of a CloudAlbumSetLayout. A count change resizes
 * and then redraws it; a settle only redraws.
 */
package com.weldator.apps.kuphoto.app.cloud;

import com.weldator.apps.kuphoto.ui.SlotListener;

/**
 * Hands the cloud grid's cell changes to its view: a new count lays the grid out again, new
 * content redraws it.
 */
class SlotListenerAdapter implements SlotListener {
    final CloudAlbumSetLayout layout;

    SlotListenerAdapter(CloudAlbumSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemChanged(int count) {
        // The count is set before invalidate so the redraw lays out the new number of cells.
        layout.host.setItemCount(count);
        layout.host.invalidate();
    }

    @Override
    public void onSettled() {
        layout.host.invalidate();
    }
}
