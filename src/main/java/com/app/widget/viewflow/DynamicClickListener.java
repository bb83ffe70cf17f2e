/*
 * Click handler that logs a fixed tag and opens VisitorMeActivity from the context captured at
 * construction, whichever view was clicked.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.ui.activity.VisitorMeActivity;
import com.base.util.Logger;

class DynamicClickListener implements View.OnClickListener {

final MsgTabTopLayout layout;
	
	final Context context;
	
	DynamicClickListener(final MsgTabTopLayout layout, Context context) {
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Logger.log("Test", "ll_me_item_dynamic");
		Intent intent = new Intent(context,
				VisitorMeActivity.class);
		// NEW_TASK lets startActivity work when the captured context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
