/*
 * Submits a report from the report dialog. With no reason chosen it only shows a toast and stays
 * open. Otherwise it passes the selected index and extra text to the host screen, then closes.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.helper.ToastUtil;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.SpaceNewActivity;

class ReportSubmitClickListener implements View.OnClickListener {
	final ReportDialog dialog;

	ReportSubmitClickListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if(dialog.selectedIndex == -1) {
			ToastUtil.show("您还没选择举报内容");
		}else {
			// Only these two activity types receive the report; under any other host the dialog
			// just closes.
			if (dialog.getActivity() instanceof SpaceNewActivity) {
				String others = dialog.reportEditText.getText().toString();
				((SpaceNewActivity) dialog.getActivity()).getReport(dialog.selectedIndex, others);
			}else if(dialog.getActivity() instanceof MessageContentActivity) {
				String others = dialog.reportEditText.getText().toString();
				((MessageContentActivity) dialog.getActivity()).getReport(dialog.selectedIndex, others);
			}
			dialog.dismiss();
		}
	}
}
