/*
 * Click listener that dismisses the report prompt dialog it holds when its view is clicked.
 */
package com.app.widget.dialog;

import android.view.View;

class ReportPromptCloseClickListener implements View.OnClickListener {
	final ReportPromptDialog dialog;

	ReportPromptCloseClickListener(ReportPromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
