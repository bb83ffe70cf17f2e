/*
 * Shows a NotificationInfo's title and message above a row of buttons, one per label given to
 * setButtons, and reports button taps and cancellation to the listener. newInstance puts the
 * notice into the fragment arguments, and onCreateView reads it back from there. The labels and
 * listener are only kept in fields, so setButtons must run before the view is created for any
 * buttons to appear. Each button's tag holds its index in the label list, and onClick passes that
 * index on.
 */
package com.base.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.base.data.NotificationInfo;

import java.util.ArrayList;

/**
 * Shows a notification's title and message with one button per label; a tap or a cancel goes to
 * the OnNotificationClickListener.
 */
public class NotificationDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * Read from the arguments in onCreateView; null until the view has been created.
	 */
	private NotificationInfo notification;
	private ArrayList<String> buttons;
	private OnNotificationClickListener listener;

	public static NotificationDialog newInstance(NotificationInfo notification) {
		NotificationDialog dialog = new NotificationDialog();
		Bundle args = new Bundle();
		args.putSerializable("notification", notification);
		dialog.setArguments(args);
		return dialog;
	}

	public void setButtons(ArrayList<String> buttons, OnNotificationClickListener listener) {
		this.buttons = buttons;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		notification = (NotificationInfo) getArguments().getSerializable("notification");
		View v = inflater.inflate(LayoutIds.notification_dialog_layout, container, false);
		((TextView) v.findViewById(AppResourceIds.dialog_title)).setText(notification.getTitle());
		((TextView) v.findViewById(AppResourceIds.dialog_message)).setText(notification.getMessage());
		LinearLayout buttonLayout = (LinearLayout) v.findViewById(AppResourceIds.button_layout);
		// A null label list makes the loop run zero times, so the dialog shows only the title and
		// message.
		for (int i = 0; buttons != null && i < buttons.size(); i++) {
			Button button = new Button(getActivity());
			button.setText(buttons.get(i));
			// The tag is the label's position, for example 2 for the third label, and onClick
			// hands it back to the listener.
			button.setTag(i);
			button.setOnClickListener(this);
			// Zero width with weight 1 gives every button an equal share of the row, so two
			// buttons each take half.
			buttonLayout.addView(button, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The cast holds because every button this dialog adds gets a boxed int tag in
			// onCreateView.
			listener.OnClick(this, notification, v, (Integer) v.getTag());
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The base class handles the cancel first, and then the listener is told.
		super.onCancel(dialog);
		if (listener != null) {
			listener.onCancel(this);
		}
	}
}
