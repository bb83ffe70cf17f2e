/*
 * Vertical list that, given a map, rebuilds itself as a title row followed by one PrivateInfoItem
 * per entry, each titled with the entry's key. A tap on an item's see view goes to an
 * InfoClickListener built from this layout plus the entry's key and value. The callback given to
 * setOnSeeClickListener is kept in a public field.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.LayoutIds;

import java.util.Iterator;
import java.util.Map;

public class PrivateInfoLayout extends LinearLayout {

    public OnSeeClickListener seeClickListener;

    public PrivateInfoLayout(Context context) {
        super(context);
    }


    public PrivateInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void addTitle(Context context) {
        View view = View.inflate(context, LayoutIds.private_info_title, null);
        addView(view);
    }


    public void showInfo(Context context, Map<String, String> info) {

        // A null or empty map leaves the layout untouched, so earlier rows and visibility stay as
        // they were.
        if (info != null && !info.isEmpty()) {
            setVisibility(View.VISIBLE);
            setOrientation(LinearLayout.VERTICAL);
            // Old rows are cleared so that repeated calls replace the list instead of appending to
            // it.
            removeAllViews();

            addTitle(context);

            // Row order follows the map's iteration order, for example insertion order for a
            // LinkedHashMap.
            for (Iterator<Map.Entry<String, String>> it = info.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();

                // The key is shown as the row title; the value only reaches the click listener.
                String phoneNumber = entry.getKey();
                String name = entry.getValue();

                PrivateInfoItem item = new PrivateInfoItem(getContext());
                View view = item.getView();

                item.seeView.setOnClickListener(new InfoClickListener(this, phoneNumber, name));

                addView(view);
                item.setTitle(phoneNumber);
            }
        }
    }


    public void setOnSeeClickListener(OnSeeClickListener seeClickListener) {
        this.seeClickListener = seeClickListener;
    }


}
