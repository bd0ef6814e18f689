/*
 * Stand-in for PullToRefreshListView of the pull-to-refresh library (com.handmark.pulltorefresh),
 * in the modified form the project calls: the list is handed in by setListView, the header is
 * added by addHeaderView, and setRefreshViewSroll turns pulling on.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(Context context, ListView listView) {
        refreshableView = listView;
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addHeaderView() {
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshViewSroll() {
        pullEnabled = true;
    }

    @Override
    boolean isReadyForPull() {
        return refreshableView.getFirstVisiblePosition() == 0
                && (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
    }
}
