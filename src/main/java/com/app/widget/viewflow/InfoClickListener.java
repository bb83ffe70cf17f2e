/*
 * Click handler that passes the user id and name captured at construction to the layout's
 * seeClickListener. The listener is read at click time, and the call is skipped when it is null.
 */
package com.app.widget.viewflow;

import android.view.View;

class InfoClickListener implements View.OnClickListener {

final PrivateInfoLayout layout;
	
	final String userId;
	final String userName;
	
	InfoClickListener(final PrivateInfoLayout layout, String userId, String userName) {
		this.layout = layout;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		if (layout.seeClickListener != null) {
			layout.seeClickListener.onSeeClick(userId, userName);
		}
	}
}
