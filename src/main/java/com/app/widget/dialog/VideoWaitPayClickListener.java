/*
 * Same order as cancel: dismiss, then call onClickPay on the static VideoWaitDialog.listener when
 * set. With none set, the prompt simply closes.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the wait prompt and tells the host the user wants to pay.
 */
class VideoWaitPayClickListener implements View.OnClickListener {
	final VideoWaitDialog dialog;

	VideoWaitPayClickListener(VideoWaitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (VideoWaitDialog.listener != null) {
			VideoWaitDialog.listener.onClickPay();
		}
	}
}
