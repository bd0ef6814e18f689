/*
 * Per-slot record shared by the slot pool, its bitmap tasks and the grid layer. It holds the
 * source item and key, the load task, two texture buffers and the texture currently drawn, draw
 * flags and rotation, and animators for offset, scale and fade. animateRect returns the slot's
 * display rect, shifted by any running x and y offset animation.
 */
package com.weldator.apps.kuphoto.ui;

import android.graphics.Rect;
import android.os.SystemClock;
import com.weldator.apps.kuphoto.data.DataEvent;
import com.weldator.apps.kuphoto.data.MediaItem;

public class SlotState {
    public MediaItem imageSource;
    public DataEvent imageKey;
    public BitmapTask loadTask;
    ItemListener listener;

    /**
     * Chooses which buffer the next finished load writes into.
     */
    public boolean useSecondBitmap = false;
    public boolean ready = false;
    public boolean loaded;
    public int rotation; 
    public int state;
    public Texture currentDrawable;
    public GlTexture bitmapA;
    public GlTexture bitmapB;
    public Rect displayRect = new Rect();
    public OffsetAnimator xAnim;
    public OffsetAnimator yAnim;
    public OffsetAnimator scaleAnim;
    public OffsetAnimator fadeAnim;
    public boolean hasPendingFade = false;
    /**
     * Set when the blank tile had to be drawn; the next ready draw rebuilds the decoded tile and
     * clears it.
     */
    public boolean needsRebuild;
    public int drawOffset = 0;
    
    public Rect animateRect(Rect displayRect){
        if (xAnim == null) {
            this.displayRect.set(displayRect);
            displayRect = this.displayRect;
        } else {
            // With no x animation or a finished one, the input is copied and the slot's own rect
            // is returned.
            if (xAnim.isFinished()) {
                this.displayRect.set(displayRect);
                displayRect = this.displayRect;
            } else {
                // While x runs, yAnim must exist too, so setYTarget has to have been called
                // alongside setXTarget.
                xAnim.advance(SystemClock.uptimeMillis());
                yAnim.advance(SystemClock.uptimeMillis());
                // The input rect is shifted in place by current minus target; target 100 with
                // current 60 moves it 40 to the left.
                displayRect.left = displayRect.left - xAnim.getTarget() + xAnim.getCurrent();
                displayRect.right = displayRect.right - xAnim.getTarget() + xAnim.getCurrent();
                displayRect.top = displayRect.top  - yAnim.getTarget() + yAnim.getCurrent();
                displayRect.bottom = displayRect.bottom - yAnim.getTarget() + yAnim.getCurrent();
                // Once either axis finishes, the shifted rect is stored as the settled position.
                if(xAnim.isFinished() || yAnim.isFinished()){
                    this.displayRect.set(displayRect);
                }
            }
        }
        return displayRect; 
    }
    
    public void setXTarget(int x){
        if (xAnim == null) xAnim = new OffsetAnimator();
        xAnim.animateTo(x);
    }
    public void setYTarget(int y){
        if (yAnim == null) yAnim = new OffsetAnimator();
        yAnim.animateTo(y);
    }
    public void setScaleTarget(int scale){
        if (scaleAnim == null) scaleAnim = new OffsetAnimator();
        scaleAnim.animateTo(scale);
        // Arms setFadeTarget, so one fade can start after each scale target.
        hasPendingFade = true;
    }
    public void setFadeTarget(int alpha){
        // Without a scale target armed first, this call does nothing.
        if(hasPendingFade){
            if(fadeAnim == null )fadeAnim = new OffsetAnimator();
            fadeAnim.animateTo(alpha);
            hasPendingFade = false;
        }
    }
}
