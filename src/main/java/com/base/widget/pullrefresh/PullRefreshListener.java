/*
 * Callbacks a PullRefreshListView makes when a refresh or a load-more starts.
 */
package com.base.widget.pullrefresh;

/**
 * Fired by PullRefreshListView: pulled down at the top (refresh) or up at the bottom (load more).
 */
public interface PullRefreshListener {
    void onRefresh();

    void onLoadMore();
}
