/*
 * A ViewPager with no behaviour of its own, built from layout attributes.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of CloudPhotoFragment (layout cloud_photo_fragment); each page is a CloudPageView.
 */
public class CloudPhotoViewPager extends ViewPager {
    public CloudPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
