/*
 * Host callback for the video-call wait prompt's cancel and pay buttons.
 */
package com.app.widget.dialog;

/**
 * Choices of the video-call wait prompt.
 */
public interface VideoWaitListener {
	void onClickCancel();

	void onClickPay();
}
