/*
 * Click handler for a popup menu item. It asks the host activity, either the space screen or the
 * message screen, to run its getDragBlackList action, and then closes the popup.
 */
package com.app.helper;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.SpaceNewActivity;

final class BlacklistClickListener implements View.OnClickListener {
    final Context context;
    final PopupWindow popupWindow;

    BlacklistClickListener(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Any other context type runs no action, but the popup is still dismissed below.
        if (context instanceof SpaceNewActivity) {
            ((SpaceNewActivity) context).getDragBlackList();
        } else if (context instanceof MessageContentActivity) {
            ((MessageContentActivity) context).getDragBlackList();
        }
        popupWindow.dismiss();
    }
}
