/*
 * Base for picker dialogs, generic in the listener type L that each subclass calls from onClick.
 * Subclasses inflate their layout, fill pickers with initPicker and numbers, and return titled(v,
 * ...), which routes the OK button to their onClick.
 */
package com.app.widget.dialog;

import android.view.View;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.widget.pickerView.PickerView;

/**
 * The picker dialogs' common setup: the listener told of the result, the
 * title and the OK button (which calls onClick), and pickers filled with their values.
 */
public abstract class PickerDialog<L> extends FramelessDialog implements View.OnClickListener {
	/**
	 * Package-private so subclasses read it directly; it is null until setOnCompleteListener is
	 * called.
	 */
	L listener;

	public void setOnCompleteListener(L listener) {
		this.listener = listener;
	}

	/** Sets the dialog's title and OK button on the inflated view; returns it. */
	View titled(View v, int title) {
		((TextView) v.findViewById(AppResourceIds.age_dialog_title)).setText(title);
		v.findViewById(AppResourceIds.btn_ok).setOnClickListener(this);
		return v;
	}

	/** Shows the values on the picker of that id, the one at index selected. */
	static PickerView initPicker(View root, int id, String[] values, int index) {
		PickerView picker = (PickerView) root.findViewById(id);
		// Indexes run from 0 to values.length - 1, and index must lie in that range.
		picker.setMinValue(0);
		picker.setMaxValue(values.length - 1);
		picker.setDisplayedValues(values);
		picker.setValue(index);
		return picker;
	}

	static String[] numbers(int from, int to) {
		// Inclusive at both ends: numbers(18, 20) gives "18", "19", "20".
		String[] numbers = new String[to - from + 1];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = String.valueOf(from + i);
		}
		return numbers;
	}
}
