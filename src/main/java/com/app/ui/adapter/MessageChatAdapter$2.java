/*
 * Retries a failed voice message from its failure icon. The tagged message is set back to sending,
 * its database status is updated and its row position recorded. The recorded audio file is then
 * resent, with its duration, through the fragment in the container.
 */
package com.app.ui.adapter;

import android.view.View;

import com.analytics.agent.Analytics;
import com.app.AppResourceIds;
import com.app.db.MessageDbManager;
import com.app.model.Message;
import com.app.ui.fragment.MessageContenFragment;
import com.base.util.text.StringUtils;

import java.io.File;

class MessageChatAdapter$2 implements View.OnClickListener {
    final MessageChatAdapter adapter;

    MessageChatAdapter$2(MessageChatAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(this.adapter.context, "chatSendFailureIconClick");
        Object tag = v.getTag();
        if (tag instanceof Message) {
            Message message = (Message) tag;
            // Resend a voice message whose sending failed
            if (message.getSendType() == 3) {
                // The redraw happens before the database write, so the row updates at once. The
                // stored status is 2 while the local type is 1.
                message.setSendType(1);
                this.adapter.notifyDataSetChanged();
                MessageDbManager.getInstance().updateSendStatus(message.getId(), 2);
                // The position comes from a separate view tag, not from the message.
                this.adapter.locSendMessageIndexs.add((Integer) v.getTag(AppResourceIds.tag_msg_position));
                MessageContenFragment messageContenFragment = (MessageContenFragment) this.adapter.context.getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container);
                String audioUrl = message.getAudioUrl();
                // The audio path is treated as a local file. If it is empty, the status changes
                // and the recorded position above still happen, but nothing is sent.
                if (!StringUtils.isEmpty(audioUrl)) {
                    messageContenFragment.sendMsgToServer(new File(audioUrl), message.getAudioTime());
                }
            }
        }
    }
}
