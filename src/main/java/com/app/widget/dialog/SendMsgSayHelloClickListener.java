/*
 * Works like the pay button: dismisses its dialog, then calls onClickSayHello on the static
 * SpaceSendMsgDialog.listener if one is set. Otherwise the tap just closes.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the send-message dialog and reports the greeting choice.
 */
class SendMsgSayHelloClickListener implements View.OnClickListener {
	final SpaceSendMsgDialog dialog;

	SendMsgSayHelloClickListener(SpaceSendMsgDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (SpaceSendMsgDialog.listener != null) {
			SpaceSendMsgDialog.listener.onClickSayHello();
		}
	}
}
