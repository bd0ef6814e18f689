/*
 * Load callback handed to ImageLoader for one page; it holds the page and defines no methods.
 */
package com.weldator.apps.kuphoto.app.cloud;

import uk.co.senab.photoview.LoadCallback;

class PhotoLoadListener
    implements LoadCallback
{

    final CloudPageView pageView;

    PhotoLoadListener(CloudPageView pageView)
    {
        super();
        this.pageView = pageView;
    }
}
