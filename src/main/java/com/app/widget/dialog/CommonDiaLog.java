/*
 * Fills one alert layout from the texts array. The right-hand button is reported as OK and the
 * left-hand one as cancel, and the dialog always dismisses first.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

/**
 * Confirm dialog. texts = {title, message, ok label} or {title, message, cancel label, ok label};
 * a blank cancel label leaves only the ok button. type tells which prompt it is (1 location
 * change, 2 blacklist, 5 custom greeting).
 */
public class CommonDiaLog extends FramelessDialog implements View.OnClickListener {
	private DialogClickListener listener;

	public static CommonDiaLog newInstance(int type, String[] texts, DialogClickListener listener) {
		CommonDiaLog dialog = new CommonDiaLog();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putStringArray("texts", texts);
		dialog.setArguments(bundle);
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.aahl_dialog_alert, container, false);
		String[] texts = getArguments().getStringArray("texts");
		Button cancel = (Button) v.findViewById(AppResourceIds.aahl_dialog_button_left);
		Button ok = (Button) v.findViewById(AppResourceIds.aahl_dialog_button_right);
		((TextView) v.findViewById(AppResourceIds.aahl_dialog_textview_title)).setText(texts[0]);
		((TextView) v.findViewById(AppResourceIds.aahl_dialog_textview_middle)).setText(texts[1]);
		// The last entry is always the OK label, so with three texts the cancel button keeps the
		// text from its layout.
		ok.setText(texts[texts.length - 1]);
		// For example, {"T", "M", " ", "OK"} has length 4 and texts[2] trims to empty, so the
		// cancel button is hidden.
		if (texts.length > 3) {
			cancel.setText(texts[2]);
			if (texts[2].trim().length() == 0) {
				cancel.setVisibility(View.GONE);
			}
		}
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// With no listener, a tap only closes the dialog.
		if (listener == null) {
			return;
		}
		// Any view other than the right-hand button counts as cancel.
		if (v.getId() == AppResourceIds.aahl_dialog_button_right) {
			listener.onClickOk();
		} else {
			listener.onClickCancal();
		}
	}
}
