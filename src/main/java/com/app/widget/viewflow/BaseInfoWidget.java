/*
 * Builds a vertical list of description and content rows; each row is an OnItemClickListener item
 * whose view is appended as a child. Each row's view gets a BaseInfoClickListener built from this
 * widget, the item and the row's index.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A column of "name: value" rows (compelete_info_item); a click on a row reports the row and its
 * index.
 */
public class BaseInfoWidget extends LinearLayout {
    OnInfoItemClickListener itemClickListener;

    public BaseInfoWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Adds a row and returns it, for its content to be set later.
     */
    public OnItemClickListener addItem(CharSequence desc, CharSequence content) {
        OnItemClickListener item = new OnItemClickListener(getContext());
        item.setDesc(desc);
        item.setContent(content);
        // getChildCount is read before addView, so the index equals the new row's position among
        // the children, counting any children already present.
        item.getView().setOnClickListener(new BaseInfoClickListener(this, item, getChildCount()));
        addView(item.getView());
        return item;
    }

    public void setOnItemClickListener(OnInfoItemClickListener listener) {
        itemClickListener = listener;
    }
}
