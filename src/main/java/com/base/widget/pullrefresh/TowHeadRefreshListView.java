/*
 * Extends PullRefreshListView with an extra header view, a last-refresh time on the refresh
 * header, and refresh or load-more started from code. startRefresh reuses the parent's
 * startRefreshing and then opens the header to its content height, as a pull release would.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.ResourceIds;

/**
 * A PullRefreshListView with a second, fixed header under the refresh header (setTopView), a
 * refresh that code can start, and a shown time of the last refresh.
 */
public class TowHeadRefreshListView extends PullRefreshListView {

    public TowHeadRefreshListView(Context context) {
        super(context);
    }

    public TowHeadRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(final PullRefreshListener2 listener) {
        // Wraps the listener in a PullRefreshListener so the parent's flow is used unchanged. A
        // null listener clears it.
        setXListViewListener(listener == null ? null : new PullRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void setTopView(View topView) {
        // Added after the refresh header that the constructor added, so it sits below it.
        addHeaderView(topView);
    }

    public void setPullLoadFooterView(boolean show) {
        // Shows or hides only the footer content and leaves pullLoadEnable as it is.
        footer.show(show);
    }

    public void setRefreshTime(String time) {
        // The shown text is the resource string followed directly by the given time.
        header.time.setText(getContext().getString(ResourceIds.header_hint_refresh_time) + time);
    }

    /**
     * Shows the header refreshing and fires onRefresh, as if pulled.
     */
    public void startRefresh() {
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        // Scrolls to the first row so the opened header is visible.
        setSelection(0);
        startRefreshing();
        // startRefreshing can return without starting, for example when there is no listener, so
        // the header opens only if refreshing was actually set.
        if (refreshing) {
            header.setVisibleHeight(header.contentHeight());
        }
    }

    /**
     * startRefresh after showing the given time of the last refresh.
     */
    public void autoRefresh(String time) {
        setRefreshTime(time);
        startRefresh();
    }

    /**
     * Fires onLoadMore, as if pulled up at the bottom, if loading more is enabled.
     */
    public void autoUpdate() {
        // The checks in startLoadMore still apply: it does nothing when loading more is disabled,
        // a load is already running or there is no listener.
        startLoadMore();
    }
}
