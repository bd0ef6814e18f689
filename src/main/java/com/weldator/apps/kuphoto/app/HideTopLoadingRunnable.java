/*
 * Removes the top spinner from action_layout, hides that container, and clears the page's
 * reference so a second run does nothing.
 */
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
        // With no view or no layout there is nothing to remove; when the layout is missing, the
        // field is kept.
        if (page.topLoadingView != null) {
            RelativeLayout actionLayout = page.activity
                    .findViewById(R.id.action_layout);
            if (actionLayout != null) {
                actionLayout.removeView(page.topLoadingView);
                page.topLoadingView = null;
                actionLayout.setVisibility(View.GONE);
            }
        }
    }
}
