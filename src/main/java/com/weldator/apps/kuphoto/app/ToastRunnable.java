package com.weldator.apps.kuphoto.app;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the failure text from onTaskResult and hides the overlay raised for that request.
 */
class ToastRunnable implements Runnable {
    final CloudAlbumListPage page;
    final String albumName;

    ToastRunnable(CloudAlbumListPage listPage, String text) {
        page = listPage;
        albumName = text;
    }

    @Override
    public void run() {
        Toast.makeText(page.activity.getApplicationContext(), albumName,
                Toast.LENGTH_SHORT).show();
        page.loadingOverlay.setVisibility(View.INVISIBLE);
    }
}
