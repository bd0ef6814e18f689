/*
 * Content listener bound to one slot; each change copies the face-complete flag into the slot's
 * loaded field, which turns on the grid's check mark.
 */
package com.weldator.apps.kuphoto.ui;

import com.weldator.apps.kuphoto.data.ContentListener;
import com.weldator.apps.kuphoto.data.MediaItem;

class ItemListener implements ContentListener {
    final SlotPool owner;
    public final SlotState slot; 
    public ItemListener(SlotPool slotPool, SlotState slot){
        owner = slotPool;
        this.slot = slot;
    }
    @Override
    public void onContentChanged(MediaItem dataChange, boolean isFaceComplete, boolean isVideoCompleted) {
            if(slot!=null)slot.loaded = isFaceComplete;
    }
}
