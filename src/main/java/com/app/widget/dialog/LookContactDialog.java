/*
 * Modal showing one line of contact text with cancel and look buttons. The text is kept in the
 * fragment arguments under "text", so it is read again when the dialog is rebuilt. Both buttons
 * close the dialog; look first copies the part after the first colon to the clipboard and confirms
 * with a toast.
 */
package com.app.widget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.helper.ToastUtil;

/**
 * Shows a member's contact ("TA的QQ号:..."); "look" copies the account after the colon.
 */
public class LookContactDialog extends FramelessDialog implements View.OnClickListener {

	public static LookContactDialog newInstance(String text) {
		LookContactDialog dialog = new LookContactDialog();
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.look_contact_dialog, container, false);
		((TextView) v.findViewById(AppResourceIds.tv_look_contact_dialog_content))
				.setText(getArguments().getString("text"));
		v.findViewById(AppResourceIds.tv_look_contact_dialog_cancel).setOnClickListener(this);
		v.findViewById(AppResourceIds.tv_look_contact_dialog_look).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResourceIds.tv_look_contact_dialog_look) {
			String text = getArguments().getString("text");
			// Takes everything after the first ':', so "name:12345" yields "12345". With no colon,
			// indexOf gives -1 and the whole text is copied.
			String account = text.substring(text.indexOf(':') + 1);
			ClipboardManager clipboard = (ClipboardManager) getActivity()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("contact", account));
			ToastUtil.show("已复制:" + account);
		}
		// Runs for both buttons, so cancel only closes the dialog.
		dismiss();
	}
}
