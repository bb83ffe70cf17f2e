/*
 * Click listener that keeps its SignScuessDialog and dismisses it on any click of the view it is
 * attached to.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the sign-success dialog.
 */
class SignSuccessCloseClickListener implements View.OnClickListener {
	final SignScuessDialog dialog;

	SignSuccessCloseClickListener(SignScuessDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
