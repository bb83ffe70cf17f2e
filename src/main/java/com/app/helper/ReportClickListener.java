/*
 * Handles the report item in a popup. It logs a click event, and when the host is the space screen
 * or the message screen it opens the report dialog titled with the user's nickname. The popup is
 * closed in every case.
 */
package com.app.helper;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.app.model.User;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.app.widget.dialog.ReportDialog;
import com.analytics.agent.Analytics;

/**
 * 举报按钮点击
 */
final class ReportClickListener implements View.OnClickListener {
    final Context context;
    final User user;
    final PopupWindow popupWindow;

    ReportClickListener(Context context, User user, PopupWindow popupWindow) {
        this.context = context;
        this.user = user;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The event is logged even when user is null or the host is another activity.
        Analytics.onEvent(context, "reportBtnClick");
        if (user != null) {
            // The inner branches test the same two types as this check, so one of them always
            // shows the dialog.
            if (context instanceof SpaceNewActivity || context instanceof MessageContentActivity) {
                // 显示举报对话框
                ReportDialog dialog = ReportDialog.newInstance();
                dialog.setReportName(user.getNickName());
                if (context instanceof SpaceNewActivity) {
                    dialog.show(((SpaceNewActivity) context).getSupportFragmentManager(),
                            "dialog");
                } else if (context instanceof MessageContentActivity) {
                    dialog.show(((MessageContentActivity) context).getSupportFragmentManager(),
                            "dialog");
                }
            }
        }
        // Dismissal comes last, after the dialog show has been requested on the host's fragment
        // manager.
        popupWindow.dismiss();
    }
}
