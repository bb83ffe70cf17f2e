/*
 * Chooses per instance between VideoView's own aspect-keeping measure and filling the whole space
 * the parent offers. The mode is read from the uvv_fitXY attribute and can be changed later with
 * setFitXY.
 */
package com.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.app.StyleableAttributeIndices;

/**
 * A VideoView that can fill its whole area (fitXY) instead of keeping the video's aspect ratio.
 */
public class UniversalVideoView extends VideoView {
    /**
     * False by default, including for views created in code.
     */
    private boolean fitXY;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIndices.UniversalVideoView);
        fitXY = a.getBoolean(StyleableAttributeIndices.UniversalVideoView_uvv_fitXY, false);
        // The TypedArray must be recycled once the value has been read.
        a.recycle();
    }

    public void setFitXY(boolean fitXY) {
        this.fitXY = fitXY;
        // requestLayout makes the new mode take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitXY) {
            // getDefaultSize with 0 gives the spec size for EXACTLY and AT_MOST and 0 for
            // UNSPECIFIED, so the video stretches to fill the box it is offered.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
