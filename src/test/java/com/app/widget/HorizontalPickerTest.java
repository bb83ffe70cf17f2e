/*
 * Lays out a 500-pixel HorizontalPicker holding six values, five of them visible, so each item is
 * 100 pixels wide. Taps and drags are sent as synthetic touch events, and every listener call is
 * logged in events so that the order of selections and clicks can be checked. Selecting an item
 * from code serves as the starting point and fires no listener.
 */
package com.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.app.widget.pickerView.HorizontalPicker;
import com.app.widget.pickerView.OnItemClickedListener;
import com.app.widget.pickerView.OnItemSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalPickerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * A tap is a down and an up at the same x. A drag adds two moves, halfway and at the end; y
     * stays at 20, inside the 80-pixel height.
     */
    private void touch(HorizontalPicker picker, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        if (fromX != toX) {
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 20, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 20, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    @Test
    public void selectedValueFollowsTapsDragsAndCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalPicker picker = new HorizontalPicker(activity);
        activity.setContentView(picker, new FrameLayout.LayoutParams(500, 80));
        picker.setValues(new String[]{"18岁", "19岁", "20岁", "21岁", "22岁", "23岁"});
        picker.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(int index) { events.add("selected:" + index); }
        });
        picker.setOnItemClickedListener(new OnItemClickedListener() {
            public void onItemClicked(int index) { events.add("clicked:" + index); }
        });
        // Runs pending layout so that item positions exist before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting from code logs no event, which is why the log below starts at selected:3.
        picker.setSelectedItem(2);
        assertEquals(2, picker.getSelectedItem());
        touch(picker, 350, 350); // one item (500 / 5 = 100 px) right of the middle
        assertEquals(3, picker.getSelectedItem());
        // Tapping the selected middle item reports a click and does not change the selection.
        touch(picker, 250, 250); // the middle one
        // Dragging 200 pixels left moves the selection two items toward the end, from 3 to 5.
        touch(picker, 400, 200); // drag two items to the left
        assertEquals(5, picker.getSelectedItem());
        assertEquals("[selected:3, clicked:3, selected:5]", events.toString());
    }
}
