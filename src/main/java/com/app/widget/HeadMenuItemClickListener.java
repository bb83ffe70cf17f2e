/*
 * Click handler for one head menu entry, identified by a DBHeadMenu tag; clicks on views with any
 * other tag are ignored. It reports the click and passes the entry to Tool.click, then removes the
 * tapped view from the container. The menu is hidden when no entries remain; otherwise
 * auto-scrolling restarts over the rest.
 */
package com.app.widget;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.app.AppResourceIds;
import com.app.model.db.DBHeadMenu;
import com.app.model.db.DBHeadMenu.Tool;
import com.analytics.agent.Analytics;

class HeadMenuItemClickListener implements View.OnClickListener {
    final HeadMenuView menuView;

    HeadMenuItemClickListener(HeadMenuView object) {
        menuView = object;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof DBHeadMenu) {
            Analytics.onEvent(menuView.context, "headMenuClick");
            Tool.click(menuView.context, (DBHeadMenu) v.getTag());
            if (menuView.handler == null) {
                menuView.handler = new Handler();
            }
            if (menuView.container == null) {
                menuView.container = (LinearLayout) menuView.findViewById(AppResourceIds.mbx_contnet);
            }
            // Pending scroll ticks are cleared before the view is removed. This keeps a queued
            // tick from running against the changed layout, and keeps the repost below from
            // starting a second loop beside the first.
            menuView.handler.removeCallbacksAndMessages(null);
            menuView.container.removeView(v);
            if (menuView.container.getChildCount() == 0) {
                menuView.setVisibility(View.GONE);
            } else {
                menuView.handler.post(menuView.autoScrollTask);
            }
        }
    }
}
