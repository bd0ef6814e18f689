package com.weldator.apps.kuphoto.app;

import android.view.View;
import android.widget.RelativeLayout;

import com.weldator.apps.kuphoto.R;

class HideTopLoadingRunnable implements Runnable {
    final CloudAlbumPage page;

    HideTopLoadingRunnable(CloudAlbumPage cloudAlbumPage) {
        this.page = cloudAlbumPage;
    }

    @Override
    public void run() {
        // Does nothing when no animation is shown; clearing the field lets a later hide return
        // early.
        if (page.topLoadingView != null) {
            RelativeLayout layout_pb = (RelativeLayout) page.activity
                    .findViewById(R.id.action_layout);
            if (layout_pb != null) {
                layout_pb.removeView(page.topLoadingView);
                page.topLoadingView = null;
                layout_pb.setVisibility(View.GONE);
            }
        }
    }
}
