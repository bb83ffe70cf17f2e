/*
 * Grid listener made by the one-key greeting dialog. It keeps a reference to that dialog, but its
 * click handler is empty, so item taps have no effect.
 */
package com.app.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Grid clicks of the one-key greeting dialog; like PKNewActivity's grid, a tap opens nothing.
 */
class OnItemClickListener implements AdapterView.OnItemClickListener {
	final OnKeyHelloDialog dialog;

	OnItemClickListener(OnKeyHelloDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
