/*
 * ScrollView that leaves mostly horizontal gestures to its children and reports scroll changes to
 * a listener. onInterceptTouchEvent sums the absolute x and y movement since the last ACTION_DOWN.
 * While the x total leads, it declines to intercept; otherwise it defers to ScrollView.
 * onScrollChanged forwards every scroll offset change to the ScrollListener set through
 * setScrollViewListener.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {
    private float totalDy;
    private float totalDx;
    private float lastX;
    private float lastY;

    private ScrollListener scrollListener = null;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts its totals from zero, so earlier gestures never bias the
                // direction test.
                totalDy = totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion still counts toward its
                // axis.
                float dx = Math.abs(curX - lastX);
                float dy = Math.abs(curY - lastY);
                totalDx += dx;
                totalDy += dy;
                lastX = curX;
                lastY = curY;
                // 表示X轴方向移动更多
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollViewListener(ScrollListener listener){
    	scrollListener = listener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    	super.onScrollChanged(l, t, oldl, oldt);
    	if(scrollListener != null){
    		// The listener gets this view with the new (l, t) and previous (oldl, oldt) scroll
    		// offsets.
    		scrollListener.onScrollChanged(this, l, t, oldl, oldt);
    	}
    }

}
