/*
 * Click listener that dismisses the receive-letter introduction dialog it was built with.
 */
package com.app.widget.dialog;

import android.view.View;

class ReceiveLetterCloseClickListener implements View.OnClickListener {
	final ReceiveLetterIntroduceDialog dialog;

	ReceiveLetterCloseClickListener(ReceiveLetterIntroduceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
