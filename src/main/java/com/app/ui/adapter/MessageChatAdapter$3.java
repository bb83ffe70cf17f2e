/*
 * Retries a failed text message from its failure icon. It reads the message from the view tag and
 * acts only for send type 3: it resets the message locally and in the database, records its row,
 * then resends the content through the fragment in the container.
 */
package com.app.ui.adapter;

import android.view.View;

import com.analytics.agent.Analytics;
import com.app.AppResourceIds;
import com.app.db.MessageDbManager;
import com.app.model.Message;
import com.app.ui.fragment.MessageContenFragment;

class MessageChatAdapter$3 implements View.OnClickListener {
    final MessageChatAdapter adapter;

    MessageChatAdapter$3(MessageChatAdapter this$0) {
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
                // The local type becomes 1 while the stored status becomes 2. The redraw comes
                // first, so the icon changes before the write.
                message.setSendType(1);
                this.adapter.notifyDataSetChanged();
                MessageDbManager.getInstance().updateSendStatus(message.getId(), 2);
                // The row position comes from its own tag, separate from the message tag.
                this.adapter.locSendMessageIndexs.add((Integer) v.getTag(AppResourceIds.tag_msg_position));
                ((MessageContenFragment) this.adapter.context.getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container)).sendMsgToServer(message.getContent());
            }
        }
    }
}
