package com.weldator.apps.kuphoto.app.cloud;

import android.view.View;

import uk.co.senab.photoview.OnPhotoTapListener;

/**
 * Toggles both bars together. Does nothing once the fragment's bottom bar is gone, for example
 * after onDestroy.
 */
class PhotoTapListener
    implements OnPhotoTapListener
{

    final CloudPageView pageView;

    PhotoTapListener(CloudPageView cloudpageview)
    {
        super();
        pageView = cloudpageview;
    }

    public void onPhotoTap(View view, float f, float f1)
    {
        if(pageView.fragment != null && pageView.fragment.bottomBar != null)
        {
            if(pageView.barsShown)
            {
                pageView.fragment.bottomBar.hide();
                pageView.hideBars();
                return;
            }
            pageView.fragment.bottomBar.showBar();
            pageView.showBars();
        }
    }
}
