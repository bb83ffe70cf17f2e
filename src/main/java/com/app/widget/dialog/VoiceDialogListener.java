/*
 * Host callback for the voice dialog's cancel and pay buttons.
 */
package com.app.widget.dialog;

/**
 * Choices of the voice dialog on the space page.
 */
public interface VoiceDialogListener {
	void onClickCancel();

	void onClickPay();
}
