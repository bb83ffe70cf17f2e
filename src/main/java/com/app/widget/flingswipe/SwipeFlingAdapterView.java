/*
 * Card stack view. onLayout inflates up to maxVisible adapter views, adding item 0 last so it is
 * drawn on top, and gives the top card a TopCardListener to handle dragging. That listener reports
 * drags and taps back through onCardScroll and onCardClicked. After its exit animation it calls
 * onCardExited, which tells the FlingListener to drop item 0 and requests a layout that rebuilds
 * the stack. Adapter changes arrive through a DataSetObserver that sets dataChanged and requests
 * layout.
 */
package com.app.widget.flingswipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.app.StyleableAttributeIndices;

/**
 * A stack of cards from an adapter; item 0 is the top card, which the user drags (or the code
 * swipes) off to the left or the right.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    private final int maxVisible;
    private final int minAdapterStack;
    private final float rotationDegrees;
    private final int yOffsetStep;
    private Adapter adapter;
    private FlingListener flingListener;
    private ItemClickListener itemClickListener;
    private TopCardListener topCardListener;
    private View topCard;
    /**
     * True only while onLayout runs; requestLayout drops calls made during that time.
     */
    private boolean inLayout;
    /**
     * Makes onLayout rebuild even when its bounds didn't change. Only rebuilds caused by data can
     * raise onAdapterAboutToEmpty.
     */
    private boolean dataChanged;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIndices.SwipeFlingAdapterView);
        // Defaults: 4 visible cards, about-to-empty at 6 or fewer items, 15 degrees of maximum
        // tilt, and no vertical step.
        maxVisible = a.getInt(StyleableAttributeIndices.SwipeFlingAdapterView_max_visible, 4);
        minAdapterStack = a.getInt(StyleableAttributeIndices.SwipeFlingAdapterView_min_adapter_stack, 6);
        rotationDegrees = a.getFloat(StyleableAttributeIndices.SwipeFlingAdapterView_rotation_degrees, 15f);
        yOffsetStep = a.getDimensionPixelSize(StyleableAttributeIndices.SwipeFlingAdapterView_y_offset_step, 0);
        a.recycle();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The listener of the card on top, or null while there is none.
     */
    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds only on a size change, a data change or an empty stack. A plain relayout keeps
        // the cards and any drag in progress.
        if (adapter == null || !(changed || dataChanged || getChildCount() == 0)) {
            return;
        }
        inLayout = true;
        // While the top card's exit animation runs, the stack is left alone so the card isn't
        // removed mid-flight. dataChanged stays set, and the layout requested by onCardExited
        // rebuilds the stack.
        if (topCardListener == null || !topCardListener.busy) {
            removeAllViewsInLayout();
            int count = adapter.getCount();
            // Adds from the deepest card up. With 10 items and maxVisible 4 it adds items 3, 2, 1,
            // 0, so item 0 is the last child and sits on top.
            for (int i = Math.min(count, maxVisible) - 1; i >= 0; i--) {
                addCard(adapter.getView(i, null, this), i);
            }
            topCard = count > 0 ? getChildAt(getChildCount() - 1) : null;
            topCardListener = null;
            if (topCard != null) {
                topCardListener = new TopCardListener(this, topCard, adapter.getItem(0), rotationDegrees);
                topCard.setOnTouchListener(topCardListener);
            }
            // Computed before dataChanged is cleared. With the default of 6, a data change leaving
            // 5 items calls onAdapterAboutToEmpty(5); a resize with 5 items does not.
            boolean notify = dataChanged && flingListener != null && count <= minAdapterStack;
            dataChanged = false;
            if (notify) {
                flingListener.onAdapterAboutToEmpty(count);
            }
        }
        inLayout = false;
    }

    private void addCard(View child, int position) {
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, -1, lp, true);
        // Cards are measured exactly to the padded inner size, so MATCH_PARENT fills it and
        // smaller cards are centred horizontally.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 0, lp.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 0, lp.height));
        int l = getPaddingLeft() + (w - child.getMeasuredWidth()) / 2;
        // Deeper cards shift down by yOffsetStep per position. With a step of 10 px, the item at
        // position 3 sits 30 px lower.
        int t = getPaddingTop() + yOffsetStep * position;
        child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
    }

    void onCardScroll(float progress, float w, float h, float density, float distance, float rotation, float max) {
        if (flingListener != null) {
            flingListener.onScroll(progress, w, h, density, distance, rotation, max);
        }
    }

    void onCardClicked(MotionEvent event, View v, Object dataObject) {
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(event, v, dataObject);
        }
    }

    void onCardExited(TopCardListener listener, boolean left, Object dataObject) {
        // Ignores any listener that isn't the current top one. Because topCardListener is cleared
        // just below, each exit is reported at most once.
        if (listener != topCardListener) {
            return;
        }
        topCardListener = null;
        topCard = null;
        dataChanged = true;
        if (flingListener != null) {
            // Called before the side callback, so item 0 is already gone when the layout requested
            // below rebuilds the stack.
            flingListener.removeFirstObjectInAdapter();
            if (left) {
                flingListener.onLeftCardExit(dataObject);
            } else {
                flingListener.onRightCardExit(dataObject);
            }
        }
        requestLayout();
    }
}
