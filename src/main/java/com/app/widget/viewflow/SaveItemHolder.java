/*
 * Holder that inflates the save row, finds its save button and tags the root with itself so it can
 * be found again through getTag. It keeps the owning ItemSaveWidget for code in this package.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.view.View;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;

public class SaveItemHolder {

	View view = null;
	View saveButton = null;

	final ItemSaveWidget widget;

	public SaveItemHolder(ItemSaveWidget widget, Context context) {
		this.widget = widget;
		view = View.inflate(context, LayoutIds.save_item_layout, null);
		saveButton = view.findViewById(AppResourceIds.save);
		view.setTag(this);
	}

	/**
	 * The enabled state and the background drawable always change together, so the button's look
	 * tracks whether it accepts clicks.
	 */
	void setSaveEnabled(boolean enabled) {
		if (enabled) {
			saveButton.setEnabled(true);
			saveButton.setBackgroundResource(DrawableResources.login_shape);
		} else {
			saveButton.setEnabled(false);
			saveButton
					.setBackgroundResource(DrawableResources.btn_save_enable_shape);
		}
	}

	void setSaveListener(View.OnClickListener click) {
		saveButton.setOnClickListener(click);
	}

	public View getView() {
		return view;
	}

}
