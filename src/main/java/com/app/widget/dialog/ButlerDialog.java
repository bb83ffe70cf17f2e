/*
 * Two buttons share one click handler. Only cancel changes the setting, passing 0 to
 * ButlerManager, and both buttons close the dialog.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.helper.ButlerManager;

/**
 * Tells the user the greeting butler is on; OK keeps it, cancel switches it off.
 */
public class ButlerDialog extends FramelessDialog implements View.OnClickListener {

	/**
	 * Takes no arguments.
	 */
	public static ButlerDialog newInstance() {
		return new ButlerDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.dialog_sayhello_butler, container, false);
		v.findViewById(AppResourceIds.msg_manager_ok).setOnClickListener(this);
		v.findViewById(AppResourceIds.msg_manager_cancel).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResourceIds.msg_manager_cancel) {
			ButlerManager.setSayHelloButler(0);
		}
		dismiss();
	}
}
