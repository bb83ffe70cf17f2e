/*
 * Draws a horizontally scrolling row of text values and turns drags and taps into a selection. In
 * scroll coordinates, item i sits i times itemWidth to the right of the view's center, so
 * scrolling to selectedItem times itemWidth puts that item in the middle. Every path that changes
 * the selection (setValues, setSelectedItem, select, onSizeChanged) keeps this scroll offset in
 * step. Drags move scrollX directly. On release, select tells the listener at once and starts a
 * Scroller animation, which computeScroll then advances frame by frame.
 */
package com.app.widget.pickerView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.app.StyleableAttributeIndices;

/**
 * A row of values, one in the middle (selected) and sideItems on each side. Dragging moves the
 * row and selects the value it stops on; tapping a side value selects it, tapping the middle one
 * clicks it.
 */
public class HorizontalPicker extends View {
    private CharSequence[] values = new CharSequence[0];
    private final int sideItems;
    /**
     * Text sizes in pixels for the side items and for the middle item.
     */
    private final float defSize, focSize;
    private final ColorStateList textColor;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Index of the item in the middle; it is set as soon as a snap starts, not when the snap's
     * animation ends.
     */
    private int selectedItem;
    /**
     * downX is where the touch began and is used for the slop test; lastX is the previous move
     * position and is used for the scroll delta.
     */
    private float downX, lastX;
    private boolean dragging;
    private OnItemClickedListener clickedListener;
    private OnItemSelectedListener selectedListener;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity follows the user's font scale, so the default text sizes of 16 and 22 grow
        // with it.
        float density = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIndices.HorizontalPicker);
        CharSequence[] v = a.getTextArray(StyleableAttributeIndices.HorizontalPicker_values);
        if (v != null) {
            values = v;
        }
        ColorStateList c = a.getColorStateList(StyleableAttributeIndices.HorizontalPicker_android_textColor);
        textColor = c != null ? c : ColorStateList.valueOf(Color.DKGRAY);
        sideItems = a.getInt(StyleableAttributeIndices.HorizontalPicker_sideItems, 2);
        defSize = a.getDimension(StyleableAttributeIndices.HorizontalPicker_defSize, 16 * density);
        focSize = a.getDimension(StyleableAttributeIndices.HorizontalPicker_focSize, 22 * density);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setValues(CharSequence[] values) {
        this.values = values != null ? values : new CharSequence[0];
        // Clamps into the new range; for an empty array, length minus one is -1, and max brings it
        // back to 0.
        selectedItem = Math.max(0, Math.min(selectedItem, this.values.length - 1));
        // Before the first layout getWidth is 0, so this scrolls to 0; onSizeChanged scrolls again
        // once the width is known.
        scrollTo(selectedItem * itemWidth(), 0);
        invalidate();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Moves the given index to the middle at once; no listener is told.
     */
    public void setSelectedItem(int index) {
        if (index < 0 || index >= values.length) {
            return;
        }
        // Stops any running snap so computeScroll does not move the row away from the new
        // position.
        scroller.forceFinished(true);
        selectedItem = index;
        scrollTo(index * itemWidth(), 0);
        invalidate();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int itemWidth() {
        // Integer division: a 500 pixel view with sideItems 2 gives five slots of 100 pixels, and
        // a 503 pixel view also gives 100.
        return getWidth() / (sideItems * 2 + 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(selectedItem * itemWidth(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for twice the focused text size plus vertical padding; the width takes what
        // the parent offers.
        int h = (int) (focSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int iw = itemWidth();
        // Nothing can be placed before layout gives a width, and the divisions below need a
        // nonzero slot width.
        if (iw == 0) {
            return;
        }
        float center = getWidth() / 2f;
        // The item nearest the middle during a drag or snap; it is drawn focused even before
        // selectedItem changes.
        int middle = Math.round(getScrollX() / (float) iw);
        // Draws one extra item beyond each side so items sliding in at the edges appear; the
        // bounds keep indices inside the array.
        for (int i = Math.max(0, middle - sideItems - 1); i <= Math.min(values.length - 1, middle + sideItems + 1); i++) {
            boolean focused = i == middle;
            paint.setTextSize(focused ? focSize : defSize);
            paint.setColor(textColor.getColorForState(focused ? SELECTED_STATE_SET : EMPTY_STATE_SET,
                    textColor.getDefaultColor()));
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the glyphs vertically.
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
            // The canvas is already translated by scrollX, so the item at scrollX divided by the
            // slot width lands at the view's center.
            canvas.drawText(values[i], 0, values[i].length(), center + i * iw, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int iw = itemWidth();
        // When the array is empty or the view is not yet laid out, touches are not consumed.
        if (values.length == 0 || iw == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // abortAnimation moves the Scroller to its final position, so a touch during a
                // snap lands the row on the aligned item before a new drag starts.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    scrollTo(scroller.getCurrX(), 0);
                }
                downX = lastX = event.getX();
                dragging = false;
                // Keeps an enclosing scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX stays at downX until the slop is passed, so the first dragged move
                // includes the slop distance and the row keeps up with the finger.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left raises scrollX and brings later items to the middle;
                    // the clamp stops at the first and last items.
                    int x = getScrollX() + (int) (lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(x, (values.length - 1) * iw)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Snaps to the nearest slot: scrollX 270 with 100 pixel slots rounds to item
                    // 3.
                    select(Math.round(getScrollX() / (float) iw));
                } else {
                    // A tap selects by slot offset from the center: with width 500, slot 100,
                    // selected 3 and x 420, round(1.7) is 2, so the result is item 5.
                    int index = selectedItem + Math.round((event.getX() - getWidth() / 2f) / iw);
                    // The middle item is clicked rather than reselected; taps that fall outside
                    // the array are ignored.
                    if (index == selectedItem) {
                        if (clickedListener != null) {
                            clickedListener.onItemClicked(index);
                        }
                    } else if (index >= 0 && index < values.length) {
                        select(index);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps, so the row never rests between items.
                select(Math.round(getScrollX() / (float) iw));
                return true;
        }
        return false;
    }

    private void select(int index) {
        int iw = itemWidth();
        // Animates from the current scroll position to the target slot in 250 milliseconds;
        // computeScroll drives the animation.
        scroller.startScroll(getScrollX(), 0, index * iw - getScrollX(), 0, 250);
        invalidate();
        // The listener fires only on a real change, and it fires right away, before the animation
        // finishes.
        boolean changed = index != selectedItem;
        selectedItem = index;
        if (changed && selectedListener != null) {
            selectedListener.onItemSelected(index);
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the Scroller is active it updates scrollX and requests
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
