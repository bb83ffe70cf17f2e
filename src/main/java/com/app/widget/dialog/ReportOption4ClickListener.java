/*
 * Stores 4 as the report dialog's selected index, then passes the clicked view's id to
 * selectReason.
 */
package com.app.widget.dialog;

import android.view.View;

class ReportOption4ClickListener implements View.OnClickListener {
	final ReportDialog dialog;

	ReportOption4ClickListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedIndex = 4;
		dialog.selectReason(v.getId());
	}
}
