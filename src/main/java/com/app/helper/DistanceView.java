/*
 * Inflates the distance layout once in the constructor and reuses it. setDistance rewrites the
 * text and returns that same view each time, so the returned view can only be attached to one
 * parent at a time.
 */
package com.app.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

public class DistanceView {
    private View view;
    private TextView distanceText;
    
    public DistanceView(Context context) {
        view = View.inflate(context, LayoutIds.message_content_distance_layout, null);
        distanceText = (TextView) view.findViewById(AppResourceIds.tv_distance);
    }
    
    /**
     * 设置距离
     */
    public View setDistance(String distance) {
        distanceText.setText(distance);
        return view;
    }
}
