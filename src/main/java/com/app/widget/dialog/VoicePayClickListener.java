/*
 * Dismisses its dialog, then calls onClickPay on the static SpaceVoiceDialog.listener if one is
 * set. Otherwise the tap only closes.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the voice dialog and reports the pay choice.
 */
class VoicePayClickListener implements View.OnClickListener {
	final SpaceVoiceDialog dialog;

	VoicePayClickListener(SpaceVoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (SpaceVoiceDialog.listener != null) {
			SpaceVoiceDialog.listener.onClickPay();
		}
	}
}
