/*
 * Delete callback passed to the loader; it adds no behavior beyond holding the page.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.app.cloud.CloudDeleteListener;

class CloudAlbumListener implements CloudDeleteListener {
    final CloudAlbumPage page;

    CloudAlbumListener(CloudAlbumPage cloudAlbumPage) {
        this.page = cloudAlbumPage;
    }

}
