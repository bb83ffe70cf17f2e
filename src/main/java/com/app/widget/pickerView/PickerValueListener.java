/*
 * Callback for value changes made by touch, with the old and new values.
 */
package com.app.widget.pickerView;

/**
 * The value of a PickerView changed from oldVal to newVal.
 */
public interface PickerValueListener {
    void onValueChange(PickerView pv, int oldVal, int newVal);
}
