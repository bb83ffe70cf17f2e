/*
 * Holder that inflates the info item layout and keeps its description and content TextViews. It
 * tags the root view with itself, so code that has only the view can get this holder back through
 * getTag. Text is set through setDesc and setContent, and getContentView exposes the content view
 * for further changes.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

public class OnItemClickListener {

	private View view = null;
	private TextView descView = null;
	private TextView contentView = null;

	public OnItemClickListener(Context context) {
		view = View.inflate(context, LayoutIds.compelete_info_item, null);
		descView = (TextView) view.findViewById(AppResourceIds.info_desc);
		contentView = (TextView) view.findViewById(AppResourceIds.info_content);
		view.setTag(this);
	}

	public View getView() {
		return view;
	}

	public TextView getContentView() {
		return contentView;
	}

	public void setDesc(CharSequence text) {
		descView.setText(text);
	}

	public void setContent(CharSequence text) {
		contentView.setText(text);
	}
}
