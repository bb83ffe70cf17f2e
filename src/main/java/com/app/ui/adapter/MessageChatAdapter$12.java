/*
 * Handles a tap on a red-packet item. Once the adapter's hasRedPacketUse flag is set, the tap only
 * shows a toast.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.model.UserBase;
import com.app.widget.dialog.PayHelper;
import com.app.helper.ToastUtil;

class MessageChatAdapter$12 implements View.OnClickListener {
    final MessageChatAdapter adapter;
    final UserBase val$member;

    MessageChatAdapter$12(MessageChatAdapter this$0, UserBase userBase) {
        this.adapter = this$0;
        this.val$member = userBase;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.hasRedPacketUse) {
            ToastUtil.show("红包已经使用");
        } else {
            // Otherwise PayHelper checks the member's payment status. It gets a callback holding
            // this listener, so the follow-up can reach the member.
            PayHelper.checkPayStatus(this.val$member.getId(), this.adapter.context, new MessageChatAdapter$12$1(this));
        }
    }
}
