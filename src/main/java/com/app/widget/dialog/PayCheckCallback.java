/*
 * API callback for a pay status request. It shows a loading dialog when the request starts and
 * hides it on success or failure. Any IsPayResponse goes to the optional listener without its
 * fields being checked. A failure shows a toast and never reaches the listener.
 */
package com.app.widget.dialog;

import com.android.volley.Response;
import com.app.model.response.IsPayResponse;
import com.app.ui.ALWBaseActivity;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;

final class PayCheckCallback implements ApiListener{
	final ALWBaseActivity activity;
	final Response.Listener callback;
	
	PayCheckCallback(ALWBaseActivity activity, Response.Listener callback){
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
			if(callback != null) {
				callback.onResponse(response);
			}
		}
	}

	public void onFailure(String arg0, Throwable arg1, int arg2, String arg3) {
		activity.dismissLoadingDialog();
		ToastUtil.show("领取失败");
	}
	
}
