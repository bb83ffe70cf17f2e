/*
 * Makes a GridView measure as tall as all its rows by replacing only the height spec.
 */
package com.app.widget.MyGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows and never scrolls itself (for use inside dialogs and
 * scroll views).
 */
public class stationaryGridview extends GridView {

    public stationaryGridview(Context context) {
        super(context);
    }

    public stationaryGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's size bits can hold, and with
        // AT_MOST the grid takes the total height of its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
