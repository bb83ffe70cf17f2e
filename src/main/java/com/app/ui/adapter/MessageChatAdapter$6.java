/*
 * Opens the camera call screen for the chat partner, passing the captured member under the
 * "userBase" extra. Nothing happens when the member is null.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.model.UserBase;
import com.app.ui.activity.CallChatCameraActivity;

class MessageChatAdapter$6 implements View.OnClickListener {
    final MessageChatAdapter adapter;
    final UserBase val$member;

    MessageChatAdapter$6(MessageChatAdapter this$0, UserBase userBase) {
        this.adapter = this$0;
        this.val$member = userBase;
    }

    @Override
    public void onClick(View v) {
        if (this.val$member != null) {
            Intent i = new Intent(this.adapter.context, CallChatCameraActivity.class);
            // For putExtra to accept the member object, UserBase must be Parcelable or
            // Serializable.
            i.putExtra("userBase", this.val$member);
            this.adapter.context.startActivity(i);
        }
    }
}
