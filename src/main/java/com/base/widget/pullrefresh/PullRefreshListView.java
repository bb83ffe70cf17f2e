/*
 * A ListView whose touch handling turns vertical drags at the top into header height and drags at
 * the bottom into footer margin, both divided by OFFSET_RADIO. On release past a threshold it
 * calls startRefreshing or startLoadMore. These set refreshing or loading, update the header or
 * footer state and tell the listener, and stopRefresh and stopLoadMore end them. One Scroller
 * animates either the header or the footer back, chosen by scrollBackHeader, through the
 * scrollBack runnable posted each frame.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView that refreshes when pulled down at its top past the header's height, and loads
 * more when pulled up at its bottom past PULL_LOAD_MORE_DELTA; the listener hears each.
 */
public class PullRefreshListView extends ListView {
    /**
     * Drag divisor: a 90 px finger move adds 50 px of header height or footer margin.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * The footer bottom margin, in pixels, that a release must exceed to load more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private final Scroller scroller;
    final PullRefreshHeader header;
    final PullRefreshFooter footer;
    private PullRefreshListener listener;
    private float lastY = -1;
    /**
     * Picks what scrollBack drives. Both share one Scroller, so a new reset replaces any animation
     * already running.
     */
    private boolean scrollBackHeader;
    private final Runnable scrollBack = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the 300 ms animation ends, which stops the
            // reposting.
            if (scroller.computeScrollOffset()) {
                if (scrollBackHeader) {
                    header.setVisibleHeight(scroller.getCurrY());
                } else {
                    footer.setBottomMargin(scroller.getCurrY());
                }
                postOnAnimation(this);
            }
        }
    };
    /**
     * Keeps the footer from being added twice when setAdapter is called again.
     */
    private boolean footerAdded;
    boolean pullRefreshEnable = true;
    boolean pullLoadEnable;
    boolean refreshing;
    boolean loading;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        header = new PullRefreshHeader(context);
        // Added in the constructor, so it is always the first row. Passing false keeps it from
        // being selectable.
        addHeaderView(header, null, false);
        footer = new PullRefreshFooter(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Stays hidden until setPullLoadEnable(true).
        footer.show(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            // Added once, before super.setAdapter, so the footer is in place when the adapter is
            // set.
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // The header can still stretch while hidden, but onTouchEvent's pullRefreshEnable check
        // stops pulls from moving it.
        header.content.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.show(enable);
        if (enable) {
            // Enabling clears any loading flag left from before, so a new load can start.
            loading = false;
            footer.setState(PullRefreshFooter.STATE_NORMAL);
        }
    }

    /**
     * The hint the header shows while pulled less than its height.
     */
    public void setPullRefreshHintText(String text) {
        header.setNormalHint(text);
    }

    public void stopRefresh() {
        // Only a running refresh is ended. resetHeaderHeight then animates the header to 0.
        if (refreshing) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setState(PullRefreshFooter.STATE_NORMAL);
        }
    }

    final void startRefreshing() {
        // Without a listener nothing starts and refreshing stays false.
        // TowHeadRefreshListView.startRefresh reads that flag afterwards.
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        header.setState(PullRefreshHeader.STATE_REFRESHING);
        listener.onRefresh();
    }

    final void startLoadMore() {
        // A second start is dropped while a load runs, until stopLoadMore or setPullLoadEnable
        // clears loading.
        if (!pullLoadEnable || loading || listener == null) {
            return;
        }
        loading = true;
        footer.setState(PullRefreshFooter.STATE_LOADING);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 marks that no gesture is in progress, so the first event seen, even a MOVE, sets the
        // reference point.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the drag at the top while it is open or the finger moves down.
                // Returning true consumes the move, so the list itself does not scroll.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                } else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // This case falls through to super, so the list also receives the move.
                    // -deltaY makes an upward drag grow the margin; for example, a -36 px move
                    // adds 20.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any action other than down or move ends the gesture and settles the header and
                // footer.
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && header.getVisibleHeight() > 0) {
                    // Example: with a contentHeight of 60, a visible height of 75 starts a
                    // refresh. The reset then animates to 60 rather than 0, because refreshing is
                    // now set.
                    if (pullRefreshEnable && header.getVisibleHeight() > header.contentHeight()) {
                        startRefreshing();
                    }
                    // Runs even below the threshold, collapsing the header to 0 or settling it at
                    // its refreshing height.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1 && footer.getBottomMargin() > 0) {
                    // For example, a margin of 62 is over 50 and starts a load. The margin
                    // animates back to 0 either way.
                    if (footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The float delta is truncated on each move, so a move under one pixel after division adds
        // nothing.
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (!refreshing) {
            // While refreshing, the state stays REFRESHING however far the header is pulled.
            header.setState(header.getVisibleHeight() > header.contentHeight()
                    ? PullRefreshHeader.STATE_READY : PullRefreshHeader.STATE_NORMAL);
        }
        // Keeps the list on its first row while the header grows.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (!loading) {
            footer.setState(height > PULL_LOAD_MORE_DELTA ? PullRefreshFooter.STATE_READY : PullRefreshFooter.STATE_NORMAL);
        }
        // setBottomMargin clamps at 0, while the ready check above uses the unclamped sum.
        footer.setBottomMargin(height);
    }

    final void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // A running refresh keeps the header open at the content height; otherwise the header
        // closes.
        int finalHeight = refreshing ? header.contentHeight() : 0;
        if (!refreshing) {
            header.setState(PullRefreshHeader.STATE_NORMAL);
        }
        scrollBackHeader = true;
        // Animates from the current height by the difference over 300 ms; for example, 120 to 60
        // moves by -60.
        scroller.startScroll(0, height, 0, finalHeight - height, 300);
        postOnAnimation(scrollBack);
    }

    private void resetFooterHeight() {
        int margin = footer.getBottomMargin();
        scrollBackHeader = false;
        scroller.startScroll(0, margin, 0, -margin, 300);
        postOnAnimation(scrollBack);
    }
}
