package com.weldator.apps.kuphoto.app;

import android.view.View;

/**
 * Clicking the image in the guest view signs in through the album manager.
 */
class AddAlbumClickListener implements View.OnClickListener {
    final CloudAlbumListPage page;

    AddAlbumClickListener(CloudAlbumListPage listPage) {
        page = listPage;
    }

    @Override
    public void onClick(View view) {
        page.albumManager.login();
    }
}
