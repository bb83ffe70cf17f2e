/*
 * Callbacks from NotificationDialog: a button tap with its label index, or a cancel.
 */
package com.base.widget;

import android.view.View;

import com.base.data.NotificationInfo;

/**
 * Button taps and cancel of a NotificationDialog.
 */
public interface OnNotificationClickListener {
	/**
	 * index is the tapped button's position in the labels passed to setButtons.
	 */
	void OnClick(NotificationDialog dialog, NotificationInfo notification, View view, int index);

	void onCancel(NotificationDialog dialog);
}
