/*
 * Footer row for PullRefreshListView. Its state switches between hint text and a spinner, and its
 * content's bottom margin records how far the list is pulled up. The list view sets the state from
 * that margin and animates the margin back to zero through setBottomMargin.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIds;

/**
 * The footer of the pull-refresh lists; pulled up, its bottom margin grows.
 */
class PullRefreshFooter extends LinearLayout {
    /**
     * setState only tells loading and ready apart; any other value shows the normal hint.
     */
    static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_LOADING = 2;
    private final View content, progress;
    private final TextView hint;

    PullRefreshFooter(Context context) {
        super(context);
        content = LayoutInflater.from(context).inflate(LayoutIds.pull_refresh_footer, this, false);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = content.findViewById(AppResourceIds.footer_progressbar);
        hint = (TextView) content.findViewById(AppResourceIds.footer_hint_text);
    }

    void setState(int state) {
        // While loading, the spinner replaces the hint. INVISIBLE keeps both views in the layout,
        // so the row keeps its size.
        progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
        hint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        hint.setText(state == STATE_READY ? ResourceIds.footer_hint_load_ready : ResourceIds.footer_hint_load_normal);
    }

    void setBottomMargin(int margin) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Clamped at 0, so a net upward pull can never give a negative margin.
        lp.bottomMargin = Math.max(0, margin);
        content.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    void show(boolean show) {
        // GONE removes the content's height, so a hidden footer takes no space, although the
        // LinearLayout itself stays in the list.
        content.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
