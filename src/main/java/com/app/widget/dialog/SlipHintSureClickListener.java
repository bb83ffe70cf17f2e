/*
 * Two-step button listener. Its step flag, hintShown, lives on the dialog, so showSlipTips runs
 * only on the first tap of this listener.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * First tap turns the hint to the swipe-left tip, the second closes it.
 */
class SlipHintSureClickListener implements View.OnClickListener {
	final SlipHintDialog dialog;

	SlipHintSureClickListener(SlipHintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.hintShown) {
			dialog.dismiss();
		} else {
			dialog.hintShown = true;
			dialog.showSlipTips();
		}
	}
}
