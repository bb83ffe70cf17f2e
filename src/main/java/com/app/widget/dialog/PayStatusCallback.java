/*
 * API callback that shows a loading dialog while a pay status request runs and hides it when the
 * request ends. On success it checks the response's pay flag. A value of 1 goes to the optional
 * listener; any other value opens the configured simple-info url in a web view instead. A failure
 * shows a toast.
 */
package com.app.widget.dialog;

import com.android.volley.Response;
import com.app.ALWApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsPayResponse;
import com.app.ui.ALWBaseActivity;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;

final class PayStatusCallback implements ApiListener{
	final ALWBaseActivity activity;
	final Response.Listener callback;
	
	PayStatusCallback(ALWBaseActivity activity, Response.Listener callback){
		this.activity = activity;
		this.callback = callback;
	}
	
	public void onResponeStart(String tag) {
		activity.showLoadingDialog("加载中...");
	}

	public void onLoading(String arg0, long arg1, long arg2) {
		
	}

	public void onSuccess(String arg0, Object arg1) {
		activity.dismissLoadingDialog();
		if(arg1 instanceof IsPayResponse) {
			IsPayResponse response = (IsPayResponse)arg1;
			if(response.getHasPay() == 1) {
				if(callback != null) {
					callback.onResponse(response);
				}
			}else {
				// If the config info or its pay url config is null, an unpaid result does nothing
				// beyond hiding the dialog.
				GetConfigInfoResponse configResponse = ALWApplication.getInstance().getConfigInfo();
				if(configResponse != null) {
					PayUrlCfg cfg = configResponse.getPayUrlCfg();
					if(cfg != null) {
						activity.showWebViewActivity(cfg.getSimpleInfoUrl(), "购买服务");
					}
				}
			}
		}
	}

	public void onFailure(String arg0, Throwable arg1, int arg2, String arg3) {
		activity.dismissLoadingDialog();
		ToastUtil.show("领取失败");
	}
	
}
