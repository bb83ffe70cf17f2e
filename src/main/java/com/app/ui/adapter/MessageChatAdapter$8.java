/*
 * Opens the purchase page from a chat row. It reads the pay URL settings from the application's
 * cached config and shows the simple-info URL in a web view with a fixed title.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.ALWApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;

class MessageChatAdapter$8 implements View.OnClickListener {
    final MessageChatAdapter adapter;

    MessageChatAdapter$8(MessageChatAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public void onClick(View v) {
        GetConfigInfoResponse configInfo = ALWApplication.getInstance().getConfigInfo();
        // If either the config or its pay settings is null, the tap does nothing.
        if (configInfo != null) {
            PayUrlCfg urlCfg = configInfo.getPayUrlCfg();
            if (urlCfg != null) {
                this.adapter.context.showWebViewActivity(urlCfg.getSimpleInfoUrl(), "购买服务");
            }
        }
    }
}
