/*
 * Click listener that dismisses the RedPacketDialogV2 it holds whenever its view is tapped.
 */
package com.app.widget.dialog;

import android.view.View;

class RedPacketV2CloseClickListener implements View.OnClickListener {
	final RedPacketDialogV2 dialog;

	RedPacketV2CloseClickListener(RedPacketDialogV2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
