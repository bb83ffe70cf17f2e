/*
 * Row view that inflates a key/value layout into itself and shows a pair of strings, keeping them
 * so callers can read them back through the getters. Both constructors look up the two text views
 * before returning, which setData depends on.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

public class InfomationItemView extends LinearLayout {

    private View rootView;
    private TextView keyView;
    private TextView valueView;

    private String key, value;
    private Context context;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public InfomationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public InfomationItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's contents to this LinearLayout and
        // returns it, so rootView is this view and the lookups search its new children.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.information_item_view, this);
        keyView = (TextView) rootView.findViewById(AppResourceIds.infomation_key);
        valueView = (TextView) rootView.findViewById(AppResourceIds.infomation_value);
    }

    /**
     * The pair is stored before the text is set, so the getters return whatever was last passed,
     * null included.
     */
    public void setData(String key, String value) {
        this.key = key;
        this.value = value;
        keyView.setText(key);
        valueView.setText(value);
    }
}
