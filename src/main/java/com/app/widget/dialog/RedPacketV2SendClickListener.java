/*
 * On click, sends a SendRedPacketAndWriteCardRequest for the dialog's target id, and the dialog
 * itself receives the response. Each click sends a new request.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.api.RequestManager;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.response.SendRedPacketAndWriteCardResponse;

class RedPacketV2SendClickListener implements View.OnClickListener {
	final RedPacketDialogV2 dialog;
	
	RedPacketV2SendClickListener(RedPacketDialogV2 dialog){
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		RequestManager.getInstance().send(new SendRedPacketAndWriteCardRequest(dialog.targetId),SendRedPacketAndWriteCardResponse.class,dialog);
	}
}
