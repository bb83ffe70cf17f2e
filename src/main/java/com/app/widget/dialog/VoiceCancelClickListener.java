/*
 * Dismisses first, then calls onClickCancel on the static SpaceVoiceDialog.listener shared by all
 * instances. With no listener set, it only closes.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the voice dialog and reports the cancel.
 */
class VoiceCancelClickListener implements View.OnClickListener {
	final SpaceVoiceDialog dialog;

	VoiceCancelClickListener(SpaceVoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (SpaceVoiceDialog.listener != null) {
			SpaceVoiceDialog.listener.onClickCancel();
		}
	}
}
