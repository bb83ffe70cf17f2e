/*
 * Hands a tap on a member's item to PayChecker. It passes the member id and a callback that holds
 * this listener, so the callback can reach the captured member and content.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.model.UserBase;
import com.app.widget.dialog.PayChecker;

class MessageChatAdapter$11 implements View.OnClickListener {
    final MessageChatAdapter adapter;
    final String val$finalContent;
    final UserBase val$member;

    MessageChatAdapter$11(MessageChatAdapter this$0, UserBase userBase, String str) {
        this.adapter = this$0;
        this.val$member = userBase;
        this.val$finalContent = str;
    }

    @Override
    public void onClick(View v) {
        // The captured member is dereferenced without a check, so it must be non-null by the time
        // of the tap.
        PayChecker.checkPayStatus(this.val$member.getId(), this.adapter.context, new MessageChatAdapter$11$1(this));
    }
}
