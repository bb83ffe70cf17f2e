/*
 * On click, sends a request whose result class is IsRechargeResponse, with the red packet dialog
 * itself receiving the callbacks.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.api.RequestManager;
import com.app.model.response.IsRechargeResponse;

class RedPacketRechargeClickListener implements View.OnClickListener {
	final RedPacketDialog dialog;
	
	RedPacketRechargeClickListener(RedPacketDialog dialog){
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		RequestManager.getInstance().send(null, IsRechargeResponse.class, dialog);
	}
}
