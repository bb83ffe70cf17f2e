/*
 * Keeps a static pointer to the most recently created instance. On destroy it clears the pointer
 * only if it still points to this one, so an older dialog's teardown never clears a newer one.
 */
package com.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The custom-greeting dialog; getInstance() is the one currently created (null when none), so
 * other prompts can stay away while it is up.
 */
public class CustomDialog extends DialogFragment {
	private static CustomDialog instance;

	public static CustomDialog getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	public boolean isShowing() {
		Dialog dialog = getDialog();
		// False before the dialog is built and after it is gone.
		return dialog != null && dialog.isShowing();
	}
}
