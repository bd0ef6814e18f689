/*
 * Shows a page's image on message 2 unless the page has already released its photo view; other
 * codes are ignored.
 */
package com.weldator.apps.kuphoto.app.cloud;

import android.os.Handler;
import android.os.Message;

class PageViewHandler extends Handler
{

    final CloudPageView pageView;

    PageViewHandler(CloudPageView pageView)
    {
        super();
        this.pageView = pageView;
    }

    public void handleMessage(Message message)
    {
        if(message.what == 2)
            if(pageView.photoView != null)
            {
                pageView.showImage();
                return;
            }
    }
}
