package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.ResourceIds;
import com.app.widget.pickerView.PickerView;

import java.util.Calendar;

/**
 * Picks a birth year, from 65 to 18 years ago; OK reports it under the flag "birthday".
 */
public class BirthdayDialog extends DialogFragment implements View.OnClickListener {
	String[] values;
	String selectedValue;
	private OnCompleteListener listener;

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, ResourceIdStyles.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.birthday_dialog, container, false);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		values = ChangeInfomationDialog.numbers(year - 65, year - 18);
		selectedValue = values[values.length - 1];
		PickerView picker = (PickerView) v.findViewById(AppResourceIds.number_picker_year);
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(values.length - 1);
		picker.setOnValueChangedListener(new BirthdayValueListener(this));
		((TextView) v.findViewById(AppResourceIds.age_dialog_title)).setText(ResourceIds.regist_birthday_selector_title);
		v.findViewById(AppResourceIds.btn_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.onComplete("birthday", selectedValue);
		}
	}
}
