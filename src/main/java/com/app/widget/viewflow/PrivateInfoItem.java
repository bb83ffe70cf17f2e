/*
 * Holder that inflates the private info row and keeps its title and see TextViews. Only the title
 * has a setter; seeView is left package-visible so code in this package can reach it.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

public class PrivateInfoItem {

	public View getView() {
		return view;
	}

	private View view;
	private TextView titleView;
	TextView seeView;

	public PrivateInfoItem(Context context) {
		view = View.inflate(context, LayoutIds.private_info_item, null);
		titleView = (TextView) view
				.findViewById(AppResourceIds.tv_private_info_item_title);
		seeView = (TextView) view
				.findViewById(AppResourceIds.tv_private_info_item_see);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

}
