/*
 * Shows adapter items as full-width pages laid side by side and moves between them with horizontal
 * swipes. refreshViews discards all children and asks the adapter again for the window of pages
 * around currentAdapterIndex. currentBufferIndex records which child in that window is current,
 * and scrolling to currentBufferIndex times the width shows it. A swipe ends in snapToScreen,
 * which animates to a child and stores it in nextScreen. When the animation ends, computeScroll
 * converts that child into an adapter index and rebuilds the window around it.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.app.StyleableAttributeIndices;

/**
 * Horizontal pages from an adapter, one screen wide each, paged by swiping. Only the current page
 * and sidebuffer pages on each side are built.
 */
public class ViewFlow extends AdapterView<Adapter> {
    /**
     * Fling threshold in pixels per second, matching the units of computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 1000;
    private final int sideBuffer;
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastMotionX;
    private boolean dragging;
    /**
     * Child index a snap is heading for, or -1 when no page change is pending.
     */
    private int nextScreen = -1;
    private ViewFlowDataObserver dataObserver;
    Adapter adapter;
    /**
     * Position of the current page in the adapter.
     */
    int currentAdapterIndex;
    /**
     * Position of the current page among the children; it equals currentAdapterIndex minus the
     * first buffered index.
     */
    int currentBufferIndex;
    final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewFlowLayoutListener(this);

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIndices.ViewFlow);
        sideBuffer = a.getInt(StyleableAttributeIndices.ViewFlow_sidebuffer, 2);
        a.recycle();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Registers globalLayoutListener with the view tree after a configuration change.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // Detaches from the previous adapter so that adapter's changes no longer reach this
            // view.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            dataObserver = new ViewFlowDataObserver(this);
            adapter.registerDataSetObserver(dataObserver);
        }
        // When an adapter is set, this moves to its first item and builds the pages.
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // Returns null when no pages have been built.
        return currentBufferIndex < getChildCount() ? getChildAt(currentBufferIndex) : null;
    }

    public int getSelectedItemPosition() {
        return currentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        if (adapter == null) {
            return;
        }
        // Clamps into the adapter's range; an empty adapter gives min(0, -1) = -1, and max then
        // makes it 0.
        currentAdapterIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
        scroller.forceFinished(true);
        refreshViews();
    }

    /**
     * Rebuilds the buffered pages around currentAdapterIndex.
     */
    void refreshViews() {
        // Every page is rebuilt from the adapter with no view passed for reuse, so pages are
        // recreated on each page change.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            currentAdapterIndex = currentBufferIndex = 0;
            requestLayout();
            return;
        }
        currentAdapterIndex = Math.max(0, Math.min(currentAdapterIndex, count - 1));
        // A window of up to 2 times sideBuffer plus 1 pages: with 10 items, index 1 and sideBuffer
        // 2, it covers items 0 to 3, and the current page is child 1.
        int first = Math.max(0, currentAdapterIndex - sideBuffer);
        int last = Math.min(count - 1, currentAdapterIndex + sideBuffer);
        for (int i = first; i <= last; i++) {
            View child = adapter.getView(i, null, this);
            if (child instanceof ViewFlowItemLayoutCallback) {
                ((ViewFlowItemLayoutCallback) child).setViewFlow(this);
            }
            if (child instanceof ViewFlowItemCallback) {
                ((ViewFlowItemCallback) child).onItemBind(child, i);
            }
            LayoutParams lp = child.getLayoutParams();
            // Adds each child without a separate layout pass; missing layout params default to
            // filling the view.
            addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        currentBufferIndex = currentAdapterIndex - first;
        requestLayout();
        // Shows the current page at once; onLayout repeats this when the width was still 0 here.
        scrollTo(currentBufferIndex * getWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each page is measured to exactly this view's size, whatever its own params say.
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages sit side by side, with child i starting i widths from the left.
            child.layout(i * width, 0, (i + 1) * width, b - t);
            if (child instanceof ViewFlowItemLayoutCallback) {
                ((ViewFlowItemLayoutCallback) child).setItemBounds(i * width, 0, (i + 1) * width, b - t);
            }
        }
        // When no scroll is running, scrollX is set to the current page again so a size change
        // keeps the page aligned.
        if (scroller.isFinished()) {
            scrollTo(currentBufferIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastMotionX = ev.getX();
            // A touch while a page is still moving is taken at once, so the swipe can catch the
            // page.
            dragging = !scroller.isFinished();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastMotionX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            // One tracker per gesture, recycled when the gesture ends.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Halts a running snap where it is, so the drag continues from that position.
                scroller.forceFinished(true);
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = getScrollX() + (int) (lastMotionX - ev.getX());
                // The drag is clamped between the first and last built page.
                scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Picks the nearest page by midpoint: width 400 and scrollX 650 give (650 + 200) /
                // 400 = 2.
                int screen = getWidth() == 0 ? currentBufferIndex : (getScrollX() + getWidth() / 2) / getWidth();
                // A fling faster than 1000 pixels per second overrides the position and moves one
                // page from the current one; positive velocity, with the finger moving right, goes
                // back a page.
                if (velocity > SNAP_VELOCITY && currentBufferIndex > 0) {
                    screen = currentBufferIndex - 1;
                } else if (velocity < -SNAP_VELOCITY && currentBufferIndex < getChildCount() - 1) {
                    screen = currentBufferIndex + 1;
                }
                snapToScreen(screen);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }

    private void snapToScreen(int screen) {
        nextScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
        int delta = nextScreen * getWidth() - getScrollX();
        // The duration is 2 milliseconds per pixel, so a 300 pixel delta takes 600 milliseconds.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (nextScreen != -1) {
            // Translates the child move into the adapter: index 5 at child 2 snapping to child 3
            // becomes 6, and the window is then rebuilt around it.
            currentAdapterIndex += nextScreen - currentBufferIndex;
            nextScreen = -1;
            refreshViews();
        }
    }
}
