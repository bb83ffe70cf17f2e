/*
 * Fills a rolling view with one text row per gift string. It relies on RollView's handler,
 * container and row handling, with its own auto-scroll and scroll tasks.
 */
package com.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.app.LayoutIds;

import java.util.List;

/**
 * The gift ticker on the chat screen: one gift line at a time, rolling through the list.
 */
public class GiftRollView extends RollView {

    public GiftRollView(Context context) {
        super(context, LayoutIds.gift_roll_layout);
        autoScrollTask = new GiftRollAutoScroll(this);
    }

    public void setGifts(List<String> gifts) {
        // All pending posts on the handler are removed before the rows are rebuilt. A null list
        // leaves no rows and posts no new scroll.
        handler.removeCallbacksAndMessages(null);
        container.removeAllViews();
        if (gifts == null) {
            return;
        }
        for (String gift : gifts) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(LayoutIds.gift_roll_item, container, false);
            row.setText(gift);
            addRow(row);
        }
        direction = 1;
        scrollToItem(1);
    }

    @Override
    void scrollToItem(int index) {
        handler.post(new GiftRollScrollTask(this, index));
    }
}
