/*
 * Holds one static helper that brings up the home screen with FLAG_ACTIVITY_CLEAR_TOP. An existing
 * home screen in the task is reused and the screens above it are closed.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.content.Intent;

/** Starts screens from places that have no screen of their own to return to. */
public class StartNewActivityUtility {

	/** Opens the home screen (on top of the task) and, if asked, closes the calling screen. */
	public static void gotoHome(Activity activity, boolean finish) {
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}
}
