/*
 * Callback that receives the clicked row item and its index in the widget.
 */
package com.app.widget.viewflow;

/**
 * A click on a row of a BaseInfoWidget.
 */
public interface OnInfoItemClickListener {
    void onItemClick(OnItemClickListener item, int index);
}
