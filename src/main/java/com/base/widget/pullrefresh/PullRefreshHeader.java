/*
 * Header row for PullRefreshListView whose container height equals how far the list is pulled
 * down. It starts at 0, so nothing shows. Gravity BOTTOM keeps the content anchored to the bottom
 * edge as the container grows. setState swaps the arrow, spinner and hint and rotates the arrow
 * between 0 and 180 degrees. The list view calls it with thresholds taken from contentHeight and
 * drives setVisibleHeight during drags and scroll-back.
 */
package com.base.widget.pullrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIds;

/**
 * The header of the pull-refresh lists; its visible height follows the pull.
 */
class PullRefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0, STATE_READY = 1, STATE_REFRESHING = 2;
    private final View container;
    /**
     * Package-visible so the list view can hide it when pulling is disabled.
     */
    final View content;
    private final View arrow, progress;
    private final TextView hint;
    /**
     * Package-visible so TowHeadRefreshListView can write the last-refresh time.
     */
    final TextView time;
    /**
     * Kept so the normal hint can be restored after the ready or refreshing text.
     */
    private String normalHint;
    private int state = STATE_NORMAL;

    PullRefreshHeader(Context context) {
        super(context);
        container = LayoutInflater.from(context).inflate(LayoutIds.pull_refresh_header, this, false);
        // A height of 0 starts the header collapsed; setVisibleHeight changes it from then on.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        content = container.findViewById(AppResourceIds.header_content);
        arrow = container.findViewById(AppResourceIds.header_arrow);
        progress = container.findViewById(AppResourceIds.header_progressbar);
        hint = (TextView) container.findViewById(AppResourceIds.header_hint_text);
        time = (TextView) container.findViewById(AppResourceIds.header_hint_time);
        normalHint = context.getString(ResourceIds.header_hint_refresh_normal);
    }

    void setNormalHint(String text) {
        normalHint = text;
        // Outside the normal state, the new text waits until setState returns to normal.
        if (state == STATE_NORMAL) {
            hint.setText(text);
        }
    }

    void setState(int newState) {
        // A drag sends the same state on every move, so returning early here keeps the arrow
        // animation from restarting each time.
        if (newState == state) {
            return;
        }
        // Clears any fill-after rotation before the new state sets its own.
        arrow.clearAnimation();
        arrow.setVisibility(newState == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        progress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        if (newState == STATE_READY) {
            arrow.startAnimation(rotate(0, 180));
            hint.setText(ResourceIds.header_hint_refresh_ready);
        } else if (newState == STATE_REFRESHING) {
            hint.setText(ResourceIds.header_hint_refresh_loading);
        } else {
            // Only a step from ready to normal rotates the arrow back. A step from refreshing to
            // normal shows it unrotated, because clearAnimation has already reset it.
            if (state == STATE_READY) {
                arrow.startAnimation(rotate(180, 0));
            }
            hint.setText(normalHint);
        }
        state = newState;
    }

    int getState() {
        return state;
    }

    private static Animation rotate(float from, float to) {
        Animation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(180);
        // Fill-after keeps the arrow at its end angle, for example turned to 180 while ready.
        a.setFillAfter(true);
        return a;
    }

    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Clamped at 0, so pushing up past the top leaves the header collapsed.
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    /**
     * The pull beyond which releasing refreshes: the content's fixed height.
     */
    int contentHeight() {
        // Reads the layout parameter, not a measured height, so header_content needs a fixed
        // height in its layout. WRAP_CONTENT or MATCH_PARENT would read here as negative
        // constants.
        return content.getLayoutParams().height;
    }

    int getVisibleHeight() {
        return container.getLayoutParams().height;
    }
}
