/*
 * Click handler for the head menu's delete button. It records an analytics event, hides the whole
 * menu view, calls Tool.close() and then posts FlagCarrier(true) on the shared event bus.
 */
package com.app.widget;

import android.view.View;

import com.app.event.FlagCarrier;
import com.app.helper.EventBus;
import com.app.model.db.DBHeadMenu.Tool;
import com.analytics.agent.Analytics;

class HeadMenuDeleteListener implements View.OnClickListener {
    final HeadMenuView menuView;

    HeadMenuDeleteListener(HeadMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.menuView.context, "deleteBtnClick");
        this.menuView.setVisibility(View.GONE);
        Tool.close();
        EventBus.getInstance().post(new FlagCarrier(true));
    }
}
