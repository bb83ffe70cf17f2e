/*
 * Stores 2 as the report dialog's selected index, then passes the clicked view's id to
 * selectReason.
 */
package com.app.widget.dialog;

import android.view.View;

class ReportOption2ClickListener implements View.OnClickListener {
	final ReportDialog dialog;

	ReportOption2ClickListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedIndex = 2;
		dialog.selectReason(v.getId());
	}
}
