/*
 * Vertical stack of three save rows, each built by a SaveItemHolder and hidden at start; showItem
 * reveals exactly one of them. Each holder is found again through its row view's tag, so lookups
 * by position rely on the rows being the first three children in order.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.base.util.Logger;

public class ItemSaveWidget extends LinearLayout {

    private Context context;

    public ItemSaveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initChildren();
    }


    public ItemSaveWidget(Context context) {
        super(context);
        this.context = context;
        initChildren();
    }

    private void initChildren() {
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(Color.parseColor("#f0f0f0"));

        // Adding at index i keeps child order equal to row number, which setItemClickListener and
        // showItem use as the position.
        for (int i = 0; i < 3; i++) {

            SaveItemHolder holder = new SaveItemHolder(this, context);
            View view = holder.getView();
            view.setVisibility(View.GONE);
            addView(view, i);
        }

    }

    /**
     * position is expected to be 0 to 2, one of the rows added in initChildren; any other value
     * has no child and no holder.
     */
    public void setItemClickListener(int position, OnClickListener listener) {
        View view = getChildAt(position);
        SaveItemHolder holder = (SaveItemHolder) view.getTag();
        holder.setSaveListener(listener);
    }

    public void showItem(boolean isEnabled, int position) {

        if (Logger.DEBUG) {
            Logger.log("test", "index=" + position);
        }

        View view;
        SaveItemHolder holder;
        // Every row is hidden first so only the requested one is visible afterwards; for example
        // showItem(true, 1) leaves rows 0 and 2 gone and row 1 shown with saving enabled.
        for (int i = 0; i < 3; i++) {
            view = getChildAt(i);
            holder = (SaveItemHolder) view.getTag();
            holder.getView().setVisibility(View.GONE);
        }

        View visibleView = getChildAt(position);
        SaveItemHolder visibleHolder = (SaveItemHolder) visibleView.getTag();
        visibleHolder.getView().setVisibility(View.VISIBLE);
        visibleHolder.setSaveEnabled(isEnabled);
    }


}
