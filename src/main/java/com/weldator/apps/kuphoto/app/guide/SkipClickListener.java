/*
 * Skip button handler: logs a skip event, then leaves the guide through
 * GuideActivity.finishToGallery, which also records that the guide is done.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.view.View;

import com.weldator.apps.kuphoto.support.AnalyticsHelper;

class SkipClickListener implements View.OnClickListener {
    final GuideActivity activity;

    SkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	AnalyticsHelper.trackEvent(activity, "GuideActivity", "skip menu Entry");
    	activity.finishToGallery();
    }
}
