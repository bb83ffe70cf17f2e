/*
 * Sends a suggested reply when one is tapped in a message's reply list, then clears that list on
 * the message at the captured row.
 */
package com.app.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.app.AppResourceIds;
import com.app.model.Message;
import com.app.ui.fragment.MessageContenFragment;

import java.util.ArrayList;

class MessageChatAdapter$4 implements AdapterView.OnItemClickListener {
    final MessageChatAdapter adapter;
    final ArrayList val$listReply;
    final Message val$message;
    final int val$position;

    MessageChatAdapter$4(MessageChatAdapter this$0, int i, ArrayList arrayList, Message message) {
        this.adapter = this$0;
        this.val$position = i;
        this.val$listReply = arrayList;
        this.val$message = message;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three checks must hold: the adapter's list exists, the captured row is still in
        // range, and the tapped index lies within the replies. For example, a tap at index 3 of a
        // 3-item reply list is ignored.
        if (this.adapter.listMessage != null && this.adapter.listMessage.size() > this.val$position && this.val$listReply.size() > position) {
            // The list is cleared before sending. The id sent comes from the captured message, not
            // the list entry, and the reply text is cast from the raw list.
            this.adapter.listMessage.get(this.val$position).setListReply(null);
            ((MessageContenFragment) this.adapter.context.getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container)).sendRecommendReplyMsg(this.val$message.getId(), (String) this.val$listReply.get(position));
        }
    }
}
