/*
 * Callbacks for the two choices on the video popup, each given the user who was shown.
 */
package com.app.widget;

import com.app.model.UserBase;

public interface PopupVideoListener {
	public void onClickVideo(UserBase userBase);

	public void onClickMiss(UserBase userBase);
}
