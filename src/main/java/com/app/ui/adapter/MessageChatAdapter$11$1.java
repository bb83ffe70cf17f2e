/*
 * Paid-check callback for one image message: it stores the message content as the adapter's
 * imageUrl, then runs the MessageChatAdapter$7 click handler for the message's member with no
 * view.
 */
package com.app.ui.adapter;

import com.android.volley.Response;
import com.app.model.response.IsPayResponse;

/**
 * 已付费（PayChecker 只在付费时回调）：打开这条消息的清晰图片。
 */
class MessageChatAdapter$11$1 implements Response.Listener<IsPayResponse> {
    final MessageChatAdapter$11 owner;

    MessageChatAdapter$11$1(MessageChatAdapter$11 this$1) {
        this.owner = this$1;
    }

    @Override
    public void onResponse(IsPayResponse response) {
        owner.adapter.imageUrl = owner.val$finalContent;
        new MessageChatAdapter$7(owner.adapter, null, owner.val$member).onClick(null);
    }
}
