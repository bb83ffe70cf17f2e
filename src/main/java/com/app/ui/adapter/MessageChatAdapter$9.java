/*
 * Opens the purchase page by reading the pay settings from the application's cached config. It
 * shows their simple-info URL in a web view with a fixed title, just as the other purchase-row
 * listener does.
 */
package com.app.ui.adapter;

import android.view.View;

import com.app.ALWApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;

class MessageChatAdapter$9 implements View.OnClickListener {
    final MessageChatAdapter adapter;

    MessageChatAdapter$9(MessageChatAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public void onClick(View v) {
        GetConfigInfoResponse configInfo = ALWApplication.getInstance().getConfigInfo();
        // A missing config, or a config without pay settings, leaves the tap without effect.
        if (configInfo != null) {
            PayUrlCfg urlCfg = configInfo.getPayUrlCfg();
            if (urlCfg != null) {
                this.adapter.context.showWebViewActivity(urlCfg.getSimpleInfoUrl(), "购买服务");
            }
        }
    }
}
