/*
 * The same two callbacks, taken by TowHeadRefreshListView and adapted to PullRefreshListener.
 */
package com.base.widget.pullrefresh;

/**
 * Fired by TowHeadRefreshListView: pulled down at the top (refresh) or up at the bottom (load
 * more).
 */
public interface PullRefreshListener2 {
    void onRefresh();

    void onLoadMore();
}
