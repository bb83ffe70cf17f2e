/*
 * Keeps the birthday dialog's selected value in step with the picker by copying the entry at the
 * new index from the dialog's values array.
 */
package com.app.widget.dialog;

import com.app.widget.pickerView.PickerView;
import com.app.widget.pickerView.PickerValueListener;

class BirthdayValueListener implements PickerValueListener{
	final BirthdayDialog dialog;
	
	BirthdayValueListener(BirthdayDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onValueChange(PickerView pv, int oldVal, int newVal) {
		dialog.selectedValue = dialog.values[newVal];
	}
}
