/*
 * Callback that receives the index when the middle item is tapped.
 */
package com.app.widget.pickerView;

/**
 * A tap on the item in the middle of a HorizontalPicker.
 */
public interface OnItemClickedListener {
    void onItemClicked(int index);
}
