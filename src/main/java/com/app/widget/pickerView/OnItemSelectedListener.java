/*
 * Callback that receives the index once a different item becomes selected.
 */
package com.app.widget.pickerView;

/**
 * A new item has come to the middle of a HorizontalPicker.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
