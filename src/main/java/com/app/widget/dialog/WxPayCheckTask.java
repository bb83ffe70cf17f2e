/*
 * Runnable that shows a loading dialog and checks the Weixin status through WxPayApi. When the
 * status is 0, it sends the pay request built from the stored JSON.
 */
package com.app.widget.dialog;

import android.widget.Toast;

import com.app.helper.ToastUtil;
import com.app.wxpay.WxPayApi;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

class WxPayCheckTask implements Runnable{
	final PaySelectDialog dialog;
	final String payJson;
	
	WxPayCheckTask(PaySelectDialog dialog, String payJson){
		this.dialog = dialog;
		this.payJson = payJson;
	}
	
	@Override
	public void run() {
		dialog.activity.showLoadingDialog("加载中...");
		// The JSON is logged only when it is non-empty, but it goes to sendPayRequest either way.
		if (!StringUtils.isEmpty(payJson)) {
			Logger.log("Test", "wxjsonStr:" + payJson);
		}
		WxPayApi wxPay = WxPayApi.getInstance(dialog.activity);
		int result = wxPay.getWXStatus();
		Logger.log("wxPay.getWXStatus()=" + result);
		// Result 0 means the pay call can go ahead; 1 and 2 show a toast. The loading dialog is
		// dismissed in every case.
		if(result == 0) {
			boolean canPay = wxPay.sendPayRequest(payJson);
			if(canPay) {
				dialog.activity.dismissLoadingDialog();
			} else {
				dialog.activity.dismissLoadingDialog();
			}
		}else if(result == 1) {
			ToastUtil.show("未安装微信", Toast.LENGTH_LONG);
			dialog.activity.dismissLoadingDialog();
		}else if(result == 2) {
			ToastUtil.show("微信版本太低", Toast.LENGTH_LONG);
			dialog.activity.dismissLoadingDialog();
		}else {
			// Status values other than 0, 1 and 2 only hide the loading dialog, with no toast.
			dialog.activity.dismissLoadingDialog();
		}
	}
}
