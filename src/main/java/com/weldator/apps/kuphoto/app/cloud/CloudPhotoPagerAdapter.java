/*
 * Feeds the cloud photo pager one page per link in a list shared with the fragment.
 * instantiateItem builds a page, loads its photo and records it in pageViews; destroyItem undoes
 * all three. Because every item reports POSITION_NONE, notifyDataSetChanged makes the pager drop
 * and rebuild all pages from the list's current contents.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.weldator.apps.kuphoto.app.cloud.model.CloudLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One CloudPageView per photo of the list the fragment holds. Pages are built again after the
 * list changes, so a deleted photo's page goes.
 */
public class CloudPhotoPagerAdapter extends PagerAdapter {
    /** The pages that exist now, by position. */
    public final Map<Integer, View> pageViews = new HashMap<Integer, View>();
    private final Activity activity;
    private final CloudPhotoFragment fragment;
    /**
     * The caller's list itself is kept, so getCount follows later changes to it.
     */
    private final ArrayList<CloudLink> photos;

    public CloudPhotoPagerAdapter(Activity activity, CloudPhotoFragment fragment, ArrayList<CloudLink> photos) {
        this.activity = activity;
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CloudPageView page = new CloudPageView(activity, fragment);
        page.loadPhoto(photos.get(position), position);
        // Entries are keyed by the position at build time and are removed again in destroyItem.
        pageViews.put(position, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        ((CloudPageView) object).releasePhoto();
        pageViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone, so positions that shifted after a deletion never keep a
        // stale page.
        return POSITION_NONE;
    }
}
