/*
 * Dialog buttons for a SayHelloView: OK opens CustomCallActivity with the host view's context, and
 * cancel does nothing.
 */
package com.app.widget.viewflow;

import android.content.Intent;

import com.app.ui.activity.CustomCallActivity;
import com.app.widget.dialog.DialogClickListener;

class UserDefinedSayHelloListener implements DialogClickListener {

final SayHelloView hostView;
	
	UserDefinedSayHelloListener(SayHelloView hostView) {
		this.hostView = hostView;
	}
	
	@Override
	public void onClickOk() {
		Intent intent = new Intent(hostView.context,
				CustomCallActivity.class);
		hostView.context.startActivity(intent);
	}

	@Override
	public void onClickCancal() {
	}

}
