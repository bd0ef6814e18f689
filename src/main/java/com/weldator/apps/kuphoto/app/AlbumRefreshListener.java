package com.weldator.apps.kuphoto.app;

import com.weldator.apps.kuphoto.app.cloud.CloudReadyListener;

class AlbumRefreshListener implements CloudReadyListener {
    final CloudAlbumListPage page;

    AlbumRefreshListener(CloudAlbumListPage astralPage) {
        page = astralPage;
    }

    @Override
    public void onReady() {
        page.showAlbumList();
        page.loadAlbums();
    }
}
