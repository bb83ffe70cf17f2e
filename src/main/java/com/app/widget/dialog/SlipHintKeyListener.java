/*
 * Key listener for the swipe hint dialog.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key, so the dialog closes only through its own buttons.
 */
class SlipHintKeyListener implements DialogInterface.OnKeyListener {
	final SlipHintDialog dialog;

	SlipHintKeyListener(SlipHintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		// True for both the down and up back events. Other keys return false and get the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
