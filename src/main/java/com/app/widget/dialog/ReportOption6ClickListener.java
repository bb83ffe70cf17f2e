/*
 * Stores 6 as the report dialog's selected index, then passes the clicked view's id to
 * selectReason.
 */
package com.app.widget.dialog;

import android.view.View;

class ReportOption6ClickListener implements View.OnClickListener {
	final ReportDialog dialog;

	ReportOption6ClickListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedIndex = 6;
		dialog.selectReason(v.getId());
	}
}
