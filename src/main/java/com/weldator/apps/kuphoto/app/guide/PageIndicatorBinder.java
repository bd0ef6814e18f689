/*
 * Contract for a page indicator that attaches to a ViewPager and follows its page changes.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.support.v4.view.ViewPager;

public interface PageIndicatorBinder extends ViewPager.OnPageChangeListener {
	void setViewPager(final ViewPager pager);
}
