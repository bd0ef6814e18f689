/*
 * Shows the paged first-run guide and leaves it for the gallery by one of three paths: the skip
 * button, the back key, or a long left fling on the last page. A gesture detector sees each touch
 * before the pager does, and SlideGestureListener reads the pager, currentPage and slideThreshold
 * fields set up here. finishToGallery records through AccountPrefs that the guide is no longer
 * needed, then starts the gallery and finishes.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.weldator.apps.kuphoto.R;
import com.weldator.apps.kuphoto.app.Gallery;
import com.weldator.apps.kuphoto.app.AccountPrefs;
import com.weldator.apps.kuphoto.support.AnalyticsHelper;

public class GuideActivity extends FragmentActivity {
    public static String SHARE_SOURCE_EXTRA = "FromGuideShareToSina";

    private GuidePagerAdapter pagerAdapter;    
    ViewPager pager;
	private PageIndicatorBinder indicator;
	private GestureDetector gestureDetector;
	/**
	 * Minimum horizontal travel in pixels for a fling to count; on a 1080-pixel-wide screen it is
	 * 270.
	 */
	int slideThreshold;

	/**
	 * Refreshed from the pager by SlideGestureListener on each fling before it is compared.
	 */
	int currentPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968613);
        gestureDetector = new GestureDetector(new SlideGestureListener(this));
		DisplayMetrics metrics = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // a horizontal fling must cover a quarter of the screen width
        slideThreshold = metrics.widthPixels / 4;
        
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.guide_pager);
        pager.setAdapter(pagerAdapter);
        
        indicator = findViewById(R.id.page_indicator);
        indicator.setViewPager(pager);
        findViewById(R.id.guide_skip).setOnClickListener(new SkipClickListener(this));
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// a consumed fling is passed on as a cancel so the pager does not react to it
    	if(gestureDetector.onTouchEvent(event)) {
    		event.setAction(MotionEvent.ACTION_CANCEL);
    	}
    	// Cancelled or not, the event still goes through normal dispatch, so the view tree
    	// receives every event.
    	return super.dispatchTouchEvent(event);
    }
    
    
    /**
     * Shared exit used by the skip listener, the fling listener and the back key; each path ends
     * this activity.
     */
    void finishToGallery() {
    	AccountPrefs.setGuideNeeded(AccountPrefs.getPreferences(this), false);    	
        startActivity(new Intent(this, Gallery.class));
        finish();
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
    	AnalyticsHelper.trackEvent(this, "GuideActivity", "Back key Entry");
    	finishToGallery();
	}
    
 
}
