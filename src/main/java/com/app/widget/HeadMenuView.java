/*
 * Shows DBHeadMenu notices as rolling rows on top of RollView, one inflated row per notice.
 * setHeadMenus rebuilds the rows, shows or hides the whole view and starts scrolling at index 1.
 * The close button and row taps go to listener classes that receive this view.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.model.db.DBHeadMenu;

import java.util.List;

/**
 * The notice strip at the top of the home screen: one notice at a time, rolling; a tap opens the
 * notice, the close button hides the strip.
 */
public class HeadMenuView extends RollView {

    public HeadMenuView(Context context) {
        this(context, null);
    }

    public HeadMenuView(Context context, AttributeSet attrs) {
        super(context, LayoutIds.head_menu_layout);
        autoScrollTask = new HeadMenuAutoScroll(this);
        findViewById(AppResourceIds.msg_close).setOnClickListener(new HeadMenuDeleteListener(this));
    }

    /**
     * Shows the notices, or hides the strip when there are none.
     */
    public void setHeadMenus(List<DBHeadMenu> menus) {
        // All pending posts on the handler are removed before the rows are rebuilt.
        handler.removeCallbacksAndMessages(null);
        container.removeAllViews();
        if (menus == null || menus.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        // One listener serves every row; each row's tag holds its DBHeadMenu.
        HeadMenuItemClickListener clickListener = new HeadMenuItemClickListener(this);
        for (DBHeadMenu menu : menus) {
            View row = LayoutInflater.from(context).inflate(LayoutIds.head_menu_item, container, false);
            ((TextView) row.findViewById(AppResourceIds.head_menu_text)).setText(menu.getText());
            row.setTag(menu);
            row.setOnClickListener(clickListener);
            addRow(row);
        }
        // Made visible again here because an earlier empty list hid the view.
        setVisibility(View.VISIBLE);
        direction = 1;
        scrollToItem(1);
    }

    @Override
    void scrollToItem(int index) {
        handler.post(new HeadMenuScrollTask(this, index));
    }
}
