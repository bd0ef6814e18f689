/*
 * Loads one slot's bitmap through the owner's thread pool and reports completion as message 0 to
 * the owner's handler, with this task as its object. updateEntry takes the result and wraps it in
 * a GlTexture. It writes the texture into bitmapA or bitmapB of the slot in turn and queues it for
 * upload. For active slots it also counts down pendingCount and calls onAllSlotsLoaded at zero.
 * onLoaded hands a bitmap back to the shared pool when there is one.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Bitmap;
import com.weldator.apps.kuphoto.data.BitmapPool;
import com.weldator.apps.kuphoto.data.MediaItem;
import com.weldator.apps.kuphoto.support.Loadable;
import com.weldator.apps.kuphoto.support.Observable;

class SlotBitmapTask extends BitmapTask{
    private final MediaItem source;
    private final int slotIndex;
    final SlotPool owner;

    public SlotBitmapTask(SlotPool slotPool, int slotIndex, MediaItem item) {
        owner = slotPool;
        this.slotIndex = slotIndex;
        source = item;
    }

    @Override
    protected void onLoaded(Bitmap bitmap){
        BitmapPool pool = MediaItem.getBitmapPool();
        if (pool != null) {
            pool.recycle(bitmap);
        }
    }

    @Override
    protected Loadable<Bitmap> loadImage(Observable<Bitmap> observable) {
        return owner.threadPool.load(source.requestImage(2), this);
    }

    @Override
    protected void notifyFinished(Bitmap bitmap) {
        owner.handler.obtainMessage(0, this).sendToTarget();
    }

    public void updateEntry() {
        Bitmap bitmap = getResult();
        if( bitmap!= null){
            // Slots form a ring indexed modulo its length, so index 100 with 96 slots maps to slot
            // 4.
            SlotState slot = owner.slots[slotIndex % owner.slots.length];
            if(slot == null){
                return ;
            }else{
                // Loads alternate between the two buffers. Only the buffer being written is
                // recycled, and the other keeps its previous texture.
                if(slot.useSecondBitmap){
                    if(slot.bitmapB != null)slot.bitmapB.recycle();
                    slot.bitmapB = new GlTexture(bitmap);
                    slot.currentDrawable = slot.bitmapB;
                    if(owner.isActiveSlot(slotIndex)){
                        owner.textureUploader.addTexture(slot.bitmapB);
                        // Only active slots count toward pendingCount, so inactive loads never
                        // trigger onAllSlotsLoaded.
                        owner.pendingCount--;
                        if(owner.pendingCount == 0){
                            owner.onAllSlotsLoaded();
                        }
                    }else{
                        owner.textureUploader.addTexture(slot.bitmapB);
                    }
                    slot.useSecondBitmap = false;
                    slot.ready = true;
                }else{
                    if(slot.bitmapA != null)slot.bitmapA.recycle();
                    slot.bitmapA = new GlTexture(bitmap);
                    slot.currentDrawable = slot.bitmapA;
                    if(owner.isActiveSlot(slotIndex)){
                        owner.textureUploader.addTexture(slot.bitmapA);
                        owner.pendingCount--;
                        if(owner.pendingCount == 0){
                            owner.onAllSlotsLoaded();
                        }
                    }else{
                        owner.textureUploader.addTexture(slot.bitmapA);
                    }
                    slot.useSecondBitmap = true;
                    // After a write to A, the next load goes to B and ready is false; a write to B
                    // flips back to A and sets ready to true.
                    slot.ready = false;
                }
            }
        }
    }
}
