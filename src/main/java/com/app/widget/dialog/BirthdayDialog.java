/*
 * Fills a picker with year strings from the numbers helper. BirthdayValueListener keeps
 * selectedValue in step with the picker, and OK dismisses and passes that string.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIds;

import java.util.Calendar;

/**
 * Picks a birth year, from 65 to 18 years ago; OK reports it under the flag "birthday".
 */
public class BirthdayDialog extends PickerDialog<OnCompleteListener> {
	String[] values;
	String selectedValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.birthday_dialog, container, false);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The range ends at year - 18, the youngest allowed age; that last entry is preselected.
		values = numbers(year - 65, year - 18);
		// Must start at the preselected entry, since it is updated only on a change; pressing OK
		// without scrolling returns this value.
		selectedValue = values[values.length - 1];
		initPicker(v, AppResourceIds.number_picker_year, values, values.length - 1)
				.setOnValueChangedListener(new BirthdayValueListener(this));
		return titled(v, ResourceIds.regist_birthday_selector_title);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.onComplete("birthday", selectedValue);
		}
	}
}
