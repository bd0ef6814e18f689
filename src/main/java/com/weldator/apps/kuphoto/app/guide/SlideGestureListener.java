/*
 * Watches flings in GuideActivity and, when the user swipes left far enough on the final page,
 * logs the exit and leaves the guide for the gallery.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GuideActivity activity;

    SlideGestureListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	boolean handled = false;
    	// For example, with a 270-pixel threshold on the last page, a fling from x 900 to x 500
    	// with little vertical travel gives 400, which qualifies.
    	activity.currentPage = activity.pager.getCurrentItem();
    	// a long enough left swipe on the last page leaves the guide
    	if(activity.currentPage == GuidePagerAdapter.pageImages.length - 1 && 
    			Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) &&
    			(e1.getX() - e2.getX() <= -activity.slideThreshold || e1.getX() - e2.getX() >= activity.slideThreshold) && 
    			e1.getX() - e2.getX() >= activity.slideThreshold) {
        	
        	AnalyticsHelper.trackEvent(activity, "GuideActivity", "Slide Entry");
        	activity.finishToGallery();
        	handled = true;
    	} 
    	
    	// True makes GuideActivity turn the event into a cancel so the pager ignores it.
    	return handled;
    }

}
