/*
 * Marks one more cell than the dialog's sign count as signed and redraws the grid. It then
 * notifies the dialog's sign listener, if one is set.
 */
package com.app.widget.dialog;

import android.view.View;

class SignClickListener implements View.OnClickListener {
	final SignDialog dialog;
	final SignAdapter adapter;

	SignClickListener(SignDialog dialog, SignAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.setSignedCount(dialog.signCount + 1);
		adapter.notifyDataSetChanged();
		if (dialog.listener != null) {
			dialog.listener.onSign();
		}
	}
}
