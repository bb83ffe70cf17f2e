/*
 * Shows three cards, a to c, in a 400 by 600 SwipeFlingAdapterView and checks that dragging a card
 * or triggering the top-card listener sends it out left or right. The fling listener logs each
 * exit side and removes that card's item from the adapter itself, so the next card becomes the top
 * one. Each test calls setUp itself, then advances the main looper after every swipe so that the
 * fly-out animations finish.
 */
package com.app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.app.widget.flingswipe.FlingListener;
import com.app.widget.flingswipe.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeFlingAdapterViewTest {
    /**
     * Exit log in the form side:item, in the order the cards leave.
     */
    private final List<String> exits = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SwipeFlingAdapterView view;

    /**
     * Called at the start of each test rather than annotated, and builds a fresh activity, adapter
     * and view every time.
     */
    private void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("a", "b", "c")));
        view = new SwipeFlingAdapterView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(400, 600));
        view.setAdapter(adapter);
        view.setFlingListener(new FlingListener() {
            public void removeFirstObjectInAdapter() { }
            // The exited item has to be removed here for the next card to come up;
            // removeFirstObjectInAdapter does nothing in this listener.
            public void onLeftCardExit(Object o) { exits.add("left:" + o); adapter.remove((String) o); }
            public void onRightCardExit(Object o) { exits.add("right:" + o); adapter.remove((String) o); }
            public void onAdapterAboutToEmpty(int n) { }
            public void onScroll(float p, float w, float h, float d, float dist, float r, float m) { }
        });
        // Runs layout so that getSelectedView returns the top card.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses at the card's centre (200, 300), moves horizontally by dx in two steps and releases,
     * then lets a second pass so that the exit or snap-back animation completes.
     */
    private void drag(float dx) {
        View card = view.getSelectedView();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200 + dx, 300, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void cardLeavesBySideItIsDraggedTo() {
        setUp();
        drag(-180);
        drag(180);
        drag(40); // under a quarter of the width: snaps back
        // a left to the left, b to the right, and the short drag kept c, so one item remains.
        assertEquals(Arrays.asList("left:a", "right:b"), exits);
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void swipeButtonsSendTopCardLeftOrRight() {
        setUp();
        // The listener's swipe calls act on the current top card, so a goes right and then b goes
        // left.
        view.getTopCardListener().swipeRight();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.getTopCardListener().swipeLeft();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("right:a", "left:b"), exits);
    }
}
