/*
 * Handles a pull-to-refresh gesture on the album list by setting the current date and time as the
 * last-updated label, then asking the page's album manager to start loading.
 */
package com.weldator.apps.kuphoto.app;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CloudAlbumListPage page;

    AlbumPullRefreshListener(CloudAlbumListPage listPage) {
        page = listPage;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(page.activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The label is set before startLoad, so it records when the pull began rather than when
        // loading ends.
        page.albumManager.startLoad();
    }
}
