/*
 * GridView that does not scroll by dragging and, by default, measures tall enough to show every
 * row. This lets it sit inside a scrolling parent. setHaveScrollbar switches back to the normal
 * measured height.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ReleaseThemeImageGridView extends GridView {

    private boolean haveScrollbar = false;

    public ReleaseThemeImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReleaseThemeImageGridView(Context context) {
        super(context);
    }

    public ReleaseThemeImageGridView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming every ACTION_MOVE here means neither the grid nor its children see drags,
        // while downs and ups still pass through, so taps on items keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;/* disable drag within a gridview. */
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The flag is read in onMeasure and applies from the next measure pass; this setter does not
     * request a layout.
     */
    public void setHaveScrollbar(boolean b) {
        haveScrollbar = b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a
            // MeasureSpec; with AT_MOST the grid takes the full height of all its rows.
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
