/*
 * Click listener bound to one SlipHintDialog; a click dismisses it whatever step the hint has
 * reached.
 */
package com.app.widget.dialog;

import android.view.View;

/**
 * Closes the swipe hint.
 */
class SlipHintCancelClickListener implements View.OnClickListener {
	final SlipHintDialog dialog;

	SlipHintCancelClickListener(SlipHintDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
