/*
 * When a dialog is cancelled with Back, passes the adapter and the captured API name to
 * RequestManager's cancel, so the request started under that name is dropped.
 */
package com.app.ui.adapter;

import android.content.DialogInterface;

import com.app.api.RequestManager;
import com.base.widget.OnBackCancelListener;

class MessageChatAdapter$14 implements OnBackCancelListener {
    final MessageChatAdapter adapter;
    final String val$apiName;

    MessageChatAdapter$14(MessageChatAdapter this$0, String str) {
        this.adapter = this$0;
        this.val$apiName = str;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        RequestManager.getInstance().cancel(this.adapter, this.val$apiName);
    }
}
