/*
 * Runnable that parses the pay dialog's request data and starts a payment through Pay.startPay
 * with the parsed token, type and app id.
 */
package com.app.widget.dialog;

import bfb.Pay;

import com.app.helper.ToastUtil;
import com.app.model.request.BfbPayRequest;
import com.base.util.text.StringUtils;

class StartPayTask implements Runnable{
	final PaySelectDialog dialog;
	final String requestData;
	
	StartPayTask(PaySelectDialog dialog, String requestData){
		this.dialog = dialog;
		this.requestData = requestData;
	}
	
	@Override
	public void run() {
		BfbPayRequest request = dialog.parseBfbRequest(requestData);
		if(null != request){
			String token = request.getTokenId();
			String appId = request.getAppId();
			// A null parse result or an empty token or app id shows the same error toast and
			// starts nothing.
			if(!StringUtils.isEmpty(token) && !StringUtils.isEmpty(appId)){
				Pay.startPay(dialog.activity, token, request.getType(), appId);
			}else{
				ToastUtil.show("支付异常，请稍后重试");
			}
		}else{
			ToastUtil.show("支付异常，请稍后重试");
		}
	}
}
