/*
 * Dismisses first, then calls the static SpaceSendMsgDialog.listener shared by every instance.
 * With no listener set, the tap only closes the dialog.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the send-message dialog and reports the pay choice.
 */
class SendMsgPayClickListener implements View.OnClickListener {
	final SpaceSendMsgDialog dialog;

	SendMsgPayClickListener(SpaceSendMsgDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (SpaceSendMsgDialog.listener != null) {
			SpaceSendMsgDialog.listener.onClickPay();
		}
	}
}
