/*
 * Consumes every touch on its view: onTouch always returns true, so the event is handled there.
 */
package com.weldator.apps.kuphoto.app;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final CloudAlbumListPage page;

    TouchBlocker(CloudAlbumListPage listPage) {
        page = listPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
