/*
 * Draws like an ImageView, but any RuntimeException thrown by the superclass's drawing, such as
 * the one for a recycled bitmap, is swallowed and that frame is left undrawn.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView in recycled list rows: a bitmap recycled while still shown is skipped at drawing
 * instead of crashing the list.
 */
public class CannotRecycledImageView extends ImageView {

    public CannotRecycledImageView(Context context) {
        super(context);
    }

    public CannotRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // Every RuntimeException from drawing is dropped here, not only the recycled-bitmap
            // one.
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // "Canvas: trying to use a recycled bitmap"
        }
    }
}
