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

    PhotoTapListener(CloudPageView pageView)
    {
        super();
        this.pageView = pageView;
    }

    public void onPhotoTap(View view, float x, float y)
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
