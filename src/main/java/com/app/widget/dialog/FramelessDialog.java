/*
 * Applies the no-frame style in onCreate for every subclass; a subclass that overrides onCreate
 * must call super.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.app.ResourceIdStyles;

/**
 * A dialog fragment in the app's frameless dialog style (AgePickerTheme): its layout draws the whole box.
 */
public abstract class FramelessDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before the dialog is built, which happens after onCreate.
		setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
	}
}
