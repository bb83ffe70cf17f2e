/*
 * Shows a title and a description passed through newInstance, and the close icon dismisses the
 * dialog. The same title fills two text views. show and dismiss fall back to state-loss variants,
 * so calls made after the host's state is saved do not throw.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

public class PrivateInfoDialog extends DialogFragment implements
		android.view.View.OnClickListener {
	private TextView titleView;
	private TextView titleViceView;
	private TextView desView;
	private ImageView closeButton;

	/**
	 * Arguments are stored in a Bundle so that they survive when the framework recreates the
	 * fragment.
	 */
	public static PrivateInfoDialog newInstance(String title, String des) {
		PrivateInfoDialog dialog = new PrivateInfoDialog();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("des", des);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requires the arguments set by newInstance; without them getArguments returns null and
		// this line throws.
		String title = getArguments().getString("title");
		String des = getArguments().getString("des");
		View v = inflater
				.inflate(LayoutIds.private_info_dialog, container, false);
		titleView = (TextView) v.findViewById(AppResourceIds.tv_private_info_title);
		titleViceView = (TextView) v.findViewById(AppResourceIds.tv_private_info_title_vice);
		desView = (TextView) v.findViewById(AppResourceIds.tv_private_info_des);
		closeButton = (ImageView) v.findViewById(AppResourceIds.iv_private_info_close);
		closeButton.setOnClickListener(this);
		titleView.setText(title);
		// The secondary title view gets the same text as the main title.
		titleViceView.setText(title);
		desView.setText(des);
		return v;

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == AppResourceIds.iv_private_info_close) {
			dismiss();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent);
	}

	@Override
	public void dismiss() {
		try {
			// Tries the state-loss variant first and falls back to plain dismiss if that throws.
			super.dismissAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// On IllegalStateException from show, the dialog is added through a transaction with
			// commitAllowingStateLoss; a failure there is printed and ignored.
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, tag);
			try {
				transaction.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

}
