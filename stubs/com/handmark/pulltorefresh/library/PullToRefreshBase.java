/*
 * Stand-in for PullToRefreshBase of the pull-to-refresh library (com.handmark.pulltorefresh), in
 * the modified form the project calls, which no package registry serves. A vertical layout of a
 * loading header over the refreshable view: a downward pull that starts while the view is at its
 * top shows the header, and a release past THRESHOLD pixels calls the OnRefreshListener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    static final int THRESHOLD = 80;

    T refreshableView;
    final LoadingLayout header;
    boolean pullEnabled = false;
    private OnRefreshListener<T> listener;
    private boolean refreshing = false;
    private float startY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
    }

    abstract boolean isReadyForPull();

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.hide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullEnabled && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startY = isReadyForPull() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY >= 0) {
                        header.showPull(ev.getY() - startY, THRESHOLD);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (startY >= 0 && ev.getY() - startY > THRESHOLD) {
                        refreshing = true;
                        header.showRefreshing();
                        listener.onRefresh(this);
                    } else {
                        header.hide();
                    }
                    startY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    header.hide();
                    startY = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
