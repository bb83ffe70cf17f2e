/*
 * Key listener for the one-key greeting dialog.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key, so the dialog closes only through its own buttons.
 */
class OnKeyListener implements DialogInterface.OnKeyListener {
	final OnKeyHelloDialog dialog;

	OnKeyListener(OnKeyHelloDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		// True for both the down and up back events. Every other key returns false and keeps its
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
