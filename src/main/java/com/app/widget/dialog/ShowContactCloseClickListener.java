/*
 * Click listener that dismisses the show-contact dialog it holds whenever its view is tapped.
 */
package com.app.widget.dialog;

import android.view.View;

class ShowContactCloseClickListener implements View.OnClickListener {
	final ShowContactDialog dialog;

	ShowContactCloseClickListener(ShowContactDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
