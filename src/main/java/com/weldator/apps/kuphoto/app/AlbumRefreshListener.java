/*
 * When the cloud reports ready, shows the album list and then loads albums into it, in that order.
 */
package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.app.cloud.CloudReadyListener;

class AlbumRefreshListener implements CloudReadyListener {
    final CloudAlbumListPage page;

    AlbumRefreshListener(CloudAlbumListPage listPage) {
        page = listPage;
    }

    @Override
    public void onReady() {
        page.showAlbumList();
        page.loadAlbums();
    }
}
