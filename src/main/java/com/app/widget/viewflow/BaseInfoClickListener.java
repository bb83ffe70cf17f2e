/*
 * Click handler that forwards a tap to the owning widget's item listener, passing the item and
 * index captured when this handler was created.
 */
package com.app.widget.viewflow;

import android.view.View;

class BaseInfoClickListener implements View.OnClickListener {
    final BaseInfoWidget widget;
    final OnItemClickListener item;
    final int index;

    BaseInfoClickListener(BaseInfoWidget widget, OnItemClickListener item, int index) {
        super();
        this.widget = widget;
        this.item = item;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The widget's listener is read at click time, so one set or cleared after construction is
        // honored; with none set the click is dropped.
        if (widget.itemClickListener != null) {
            widget.itemClickListener.onItemClick(item, index);
        }
    }

}
