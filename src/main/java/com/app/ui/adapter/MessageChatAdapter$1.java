/*
 * Retries a text message whose earlier send failed when its failure icon is tapped. The message
 * travels as the view's tag. It is reset locally and in the database, and the fragment in the
 * container then resends its content.
 */
package com.app.ui.adapter;

import android.view.View;

import com.analytics.agent.Analytics;
import com.app.AppResourceIds;
import com.app.db.MessageDbManager;
import com.app.model.Message;
import com.app.ui.fragment.MessageContenFragment;

class MessageChatAdapter$1 implements View.OnClickListener {
    final MessageChatAdapter adapter;

    MessageChatAdapter$1(MessageChatAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.adapter.context, "chatSendFailureIconClick");
        Object tag = v.getTag();
        if (tag instanceof Message) {
            Message message = (Message) tag;
            // Resend a message whose sending failed
            if (message.getSendType() == 3) {
                // The row is marked as sending and redrawn before the database write, so the icon
                // changes at once. The local type becomes 1 while the stored status becomes 2.
                message.setSendType(1);
                this.adapter.notifyDataSetChanged();
                MessageDbManager.getInstance().updateSendStatus(message.getId(), 2);
                // The row position is read from its own view tag, separate from the message tag,
                // and added to the adapter's list of locally sent indexes.
                this.adapter.locSendMessageIndexs.add((Integer) v.getTag(AppResourceIds.tag_msg_position));
                ((MessageContenFragment) this.adapter.context.getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container)).sendMsgToServer(message.getContent());
            }
        }
    }
}
