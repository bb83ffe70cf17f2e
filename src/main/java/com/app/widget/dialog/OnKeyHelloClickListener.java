/*
 * Button listener that passes its dialog, and that dialog's own users field, to the static
 * OnKeyHelloDialog.startSayHello.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Greets every user the dialog shows.
 */
class OnKeyHelloClickListener implements View.OnClickListener {
	final OnKeyHelloDialog dialog;

	OnKeyHelloClickListener(OnKeyHelloDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		OnKeyHelloDialog.startSayHello(dialog, dialog.users);
	}
}
