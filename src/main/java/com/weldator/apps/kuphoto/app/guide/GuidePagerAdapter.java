/*
 * Supplies the guide pages, one GuideItemFragment per entry in pageImages, with the count fixed to
 * that array's length.
 */
package com.weldator.apps.kuphoto.app.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {

	private int pageCount = 0;

	public static final int[] pageImages = {
			2130837662, 2130837663,
			2130837664, 2130837665,
			2130837666, 2130837667
	};

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
		pageCount = pageImages.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Position is taken modulo the array length; with six images, position 5 gives index 5 and
		// is marked last.
		boolean isLast = (position % pageImages.length) == (pageImages.length - 1);
		return GuideItemFragment.newInstance(pageImages[position % pageImages.length], isLast);
	}
	
	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
