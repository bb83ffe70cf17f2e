/*
 * Callback of the red-packet check for one member: a used packet is only reported, while an unused
 * one opens RedPacketDialog with the member's id, nick name and thumbnail.
 */
package com.app.ui.adapter;

import com.android.volley.Response;
import com.app.helper.ToastUtil;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.response.IsPayResponse;
import com.app.widget.dialog.RedPacketDialog;

/**
 * 红包：已用过的只提示，否则打开红包对话框（领取与充值由对话框处理）。
 */
class MessageChatAdapter$12$1 implements Response.Listener<IsPayResponse> {
    final MessageChatAdapter$12 owner;

    MessageChatAdapter$12$1(MessageChatAdapter$12 this$1) {
        this.owner = this$1;
    }

    @Override
    public void onResponse(IsPayResponse response) {
        if (response.getHasRedPacketUse() == 1) {
            // Records on the adapter that the packet was used.
            owner.adapter.hasRedPacketUse = true;
            ToastUtil.show("红包已经使用");
            return;
        }
        UserBase member = owner.val$member;
        // A member without an image passes a null thumbnail URL to the dialog.
        Image image = member.getImage();
        RedPacketDialog.newInstance(new RedPacketDialog.RedPacketInfo(member.getId(), member.getNickName(),
                image != null ? image.getThumbnailUrl() : null, null))
                .show(owner.adapter.context.getSupportFragmentManager(), "redPacketDialog");
    }
}
