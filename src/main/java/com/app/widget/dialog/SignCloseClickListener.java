/*
 * Click listener that dismisses the sign dialog it holds when clicked.
 */
package com.app.widget.dialog;

import android.view.View;

class SignCloseClickListener implements View.OnClickListener {
	final SignDialog dialog;

	SignCloseClickListener(SignDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
