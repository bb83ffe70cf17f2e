/*
 * Host callback for the two send-message dialog options.
 */
package com.app.widget.dialog;

/**
 * Choices of the send-message dialog on the space page.
 */
public interface SendMsgDialogListener {
	void onClickSayHello();

	void onClickPay();
}
