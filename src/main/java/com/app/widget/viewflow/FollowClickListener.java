/*
 * Click handler that logs a fixed tag and opens AttentionMeActivity from the context captured at
 * construction, whichever view was clicked.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.ui.activity.AttentionMeActivity;
import com.base.util.Logger;

class FollowClickListener implements View.OnClickListener {

	final MsgTabTopLayout layout;
	final Context context;

	FollowClickListener(final MsgTabTopLayout layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Logger.log("Test", "ll_me_item_follow");
		Intent intent = new Intent(context, AttentionMeActivity.class);
		// NEW_TASK lets startActivity work when the captured context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
