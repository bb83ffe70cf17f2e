/*
 * Inflates the report/blacklist menu layout into a focusable popup and shows it below the anchor
 * view. Each item's click listener gets the activity and the popup window, and the report listener
 * also gets the user.
 */
package com.app.helper;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.R;
import com.app.model.User;

/**
 * 他人空间/聊天页右上角的操作菜单：举报、拉黑。
 */
public class UserMenuHelper {

    public static void show(Activity activity, View anchor, User user) {
        View view = View.inflate(activity, R.layout.user_menu_popup, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set, here fully transparent, so that together with setOutsideTouchable a
        // touch outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.user_menu_report).setOnClickListener(new ReportClickListener(activity, user, popupWindow));
        view.findViewById(R.id.user_menu_blacklist).setOnClickListener(new BlacklistClickListener(activity, popupWindow));
        popupWindow.showAsDropDown(anchor);
    }
}
