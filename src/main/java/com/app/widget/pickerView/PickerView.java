/*
 * Draws a three-row vertical number wheel clamped to minValue..maxValue and steps the value as the
 * finger drags. The value and a pixel offset are the only scroll state. A drag adds to offset, and
 * each half row of travel shifts the value by one and takes a row back out of offset, so the text
 * moves continuously. A short tap on the top or bottom row steps the value by one. Touch changes
 * go through setValueInternal with notification, while the public setters clamp silently.
 */
package com.app.widget.pickerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.StyleableAttributeIndices;

/**
 * A vertical number wheel (like NumberPicker): three rows, the middle one between the two
 * dividers is the value. Dragging up or down by a row steps the value by one.
 */
public class PickerView extends View {
    private final Drawable divider;
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue, maxValue, value;
    private String[] displayedValues;
    private PickerValueListener listener;
    /**
     * offset is the drag distance not yet turned into value steps; it is added to every row's y
     * when drawing.
     */
    private float downY, lastY, offset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttributeIndices.PickerView);
        divider = a.getDrawable(StyleableAttributeIndices.PickerView_selectionDivider);
        dividerHeight = a.getDimensionPixelSize(StyleableAttributeIndices.PickerView_selectionDividerHeight,
                (int) getResources().getDisplayMetrics().density * 2);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Re-clamps the current value against the new bound without notifying.
        setValueInternal(value, false);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValueInternal(value, false);
    }

    /**
     * Texts shown for minValue..maxValue; null shows the numbers.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(PickerValueListener listener) {
        this.listener = listener;
    }

    private void setValueInternal(int v, boolean notify) {
        // The clamp order gives minValue priority: with min 5 and max 3, any v becomes 5.
        v = Math.max(minValue, Math.min(maxValue, v));
        int old = value;
        value = v;
        invalidate();
        // Notifies only for touch changes that actually moved the value.
        if (notify && old != v && listener != null) {
            listener.onValueChange(this, old, v);
        }
    }

    private String text(int v) {
        // The index is relative to minValue; values past the end of the array fall back to the
        // number itself.
        if (displayedValues != null && v - minValue < displayedValues.length) {
            return displayedValues[v - minValue];
        }
        return String.valueOf(v);
    }

    private float rowHeight() {
        return getHeight() / 3f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three rows, each twice the text size tall.
        int h = (int) (paint.getTextSize() * 2 * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        // Negated half of descent plus ascent shifts the baseline so the glyphs are centered on a
        // given y.
        float textOffset = -(paint.descent() + paint.ascent()) / 2f;
        // Rows two away are drawn too, because with an offset of up to half a row part of them can
        // show.
        for (int i = -2; i <= 2; i++) {
            int v = value + i;
            if (v < minValue || v > maxValue) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Row i is centered at 1.5 + i rows, so the current value sits at the center of the
            // middle row, shifted by the drag offset.
            canvas.drawText(text(v), getWidth() / 2f, row * (1.5f + i) + offset + textOffset, paint);
        }
        if (divider != null) {
            // The dividers sit at the inner edges of the middle row, at y equal to one row and two
            // rows.
            divider.setBounds(0, (int) row, getWidth(), (int) row + dividerHeight);
            divider.draw(canvas);
            divider.setBounds(0, (int) (2 * row) - dividerHeight, getWidth(), (int) (2 * row));
            divider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                offset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // offset follows the finger and is positive when dragging down.
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down half a row brings in the smaller value: with rows of 100, offset
                // 60 becomes value minus one and offset -40. At minValue the loop stops and offset
                // keeps growing.
                while (row > 0 && offset >= row / 2 && value > minValue) {
                    offset -= row;
                    setValueInternal(value - 1, true);
                }
                while (row > 0 && offset <= -row / 2 && value < maxValue) {
                    offset += row;
                    setValueInternal(value + 1, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A total movement of less than a quarter row counts as a tap.
                if (row > 0 && Math.abs(event.getY() - downY) < row / 4) {
                    // Finds the row under the finger relative to the middle: with rows of 100, y
                    // 250 gives floor(2.5) - 1 = 1, so the value rises by one; the top row gives
                    // -1.
                    int rows = (int) Math.floor(event.getY() / row) - 1;
                    setValueInternal(value + rows, true);
                }
                // Any leftover drag is dropped so the value is drawn centered again.
                offset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return false;
    }
}
