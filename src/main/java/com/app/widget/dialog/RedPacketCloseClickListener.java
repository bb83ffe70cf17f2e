/*
 * Click listener that dismisses the red packet dialog it holds when its view is tapped.
 */
package com.app.widget.dialog;

import android.view.View;

class RedPacketCloseClickListener implements View.OnClickListener {
	final RedPacketDialog dialog;

	RedPacketCloseClickListener(RedPacketDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
