/*
 * Base for views that show one row at a time. The constructor inflates the subclass layout and
 * sets the scroll window to exactly one row's height. Rows added through addRow get that same
 * height, so scrolling by itemHeight moves one whole row. The direction, step, delays, handler and
 * autoScrollTask fields are there for the subclass's scroll task. All pending handler work is
 * dropped on detach.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.AppResourceIds;

/**
 * A one-row window (scroll_view) over a column of rows (mbx_contnet) that its owner's auto-scroll
 * task moves up and down, pausing on each row.
 */
abstract class RollView extends LinearLayout {
    final Context context;
    ScrollView scrollView;
    LinearLayout container;
    Handler handler = new Handler();
    int direction = 1;
    int scrollStep;
    int itemHeight;
    /**
     * Milliseconds to rest on a row once it is aligned.
     */
    long alignedDelay = 2000;
    /**
     * Milliseconds between scroll steps while moving.
     */
    long scrollDelay = 20;
    Runnable autoScrollTask;

    RollView(Context context, int layoutId) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        float density = getResources().getDisplayMetrics().density;
        // Each row is 30dp; for example, density 2.0 gives 60 px.
        itemHeight = (int) (30 * density);
        // At least 1 px per step, so a density below 1 (e.g. 0.75, which truncates to 0) still
        // moves.
        scrollStep = Math.max(1, (int) density);
        scrollView = (ScrollView) findViewById(AppResourceIds.scroll_view);
        container = (LinearLayout) findViewById(AppResourceIds.mbx_contnet);
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
        lp.height = itemHeight;
        scrollView.setLayoutParams(lp);
    }

    final void addRow(View row) {
        container.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * Starts scrolling from row index (1-based).
     */
    abstract void scrollToItem(int index);

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every queued callback and message, so no scroll step runs on a
        // detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
