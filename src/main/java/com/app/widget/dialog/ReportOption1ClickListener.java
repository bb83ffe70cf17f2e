/*
 * Stores 1 as the report dialog's selected index, then passes the clicked view's id to
 * selectReason.
 */
package com.app.widget.dialog;

import android.view.View;

class ReportOption1ClickListener implements View.OnClickListener {
	final ReportDialog dialog;

	ReportOption1ClickListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedIndex = 1;
		dialog.selectReason(v.getId());
	}
}
