/*
 * Static payment helpers. Two of them read the pay url config from the application's cached config
 * info and pass its simple-info url to the message screen. One sends the red packet and card
 * request, and one checks pay status. Each helper that reads the config does nothing when the
 * config info or its pay url config is null.
 */
package com.app.widget.dialog;

import android.text.TextUtils;

import com.android.volley.Response;
import com.app.ALWApplication;
import com.app.api.RequestManager;
import com.app.model.PayUrlCfg;
import com.app.model.request.IsPayRequest;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.activity.MessageContentActivity;

public class PayHelper {
	public static void showReplyButton(MessageContentActivity activity) {
		GetConfigInfoResponse response = ALWApplication.getInstance().getConfigInfo();
		if(response != null) {
			PayUrlCfg cfg = response.getPayUrlCfg();
			if(cfg != null) {
				activity.showReplyBtn("", cfg.getSimpleInfoUrl());
			}
		}
	}
	
	public static void showBuyService(MessageContentActivity activity) {
		GetConfigInfoResponse response = ALWApplication.getInstance().getConfigInfo();
		if(response != null) {
			PayUrlCfg cfg = response.getPayUrlCfg();
			if(cfg != null) {
				activity.showWebViewActivity(cfg.getSimpleInfoUrl(), "购买服务");
			}
		}
	}
	
	public static void sendRedPacketAndWriteCard(String targetId, Response.Listener<Integer> listener) {
		// An empty or null target id sends no request, so the listener is never called.
		if(!TextUtils.isEmpty(targetId)) {
			RequestManager.getInstance().send(new SendRedPacketAndWriteCardRequest(targetId), SendRedPacketAndWriteCardResponse.class, new SendRedPacketCallback(listener));
		}
	}
	
	public static void checkPayStatus(String targetUserId, ALWBaseActivity activity, Response.Listener<IsPayResponse> listener) {
		IsPayRequest request = new IsPayRequest(targetUserId, 0);
		// Unlike PayChecker, this uses PayCheckCallback, which forwards every IsPayResponse
		// whatever its pay flag.
		PayCheckCallback apiListener = new PayCheckCallback(activity, listener);
		RequestManager.getInstance().send(request, IsPayResponse.class, apiListener);
	}
	
}
