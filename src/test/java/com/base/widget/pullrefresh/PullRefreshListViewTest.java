/*
 * Puts a PullRefreshListView, or its two-header variant, into an activity at 480 by 800 with two
 * items, and drives it with synthetic drags or direct calls. Each onRefresh or onLoadMore is
 * logged in events, so that the checks cover both which gestures fire and which calls do nothing
 * while a feature is disabled or already busy. pull lets a second pass after each release so that
 * headers and footers settle before the next gesture.
 */
package com.base.widget.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshListViewTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Sends a down, five evenly spaced moves and an up at a fixed x of 100, then lets one second
     * pass. Example: 50 to 450 moves in steps of 80 pixels.
     */
    private void pull(PullRefreshListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends PullRefreshListView> T show(T list) {
        Activity activity = (Activity) list.getContext();
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        PullRefreshListView list = show(new PullRefreshListView(Robolectric.buildActivity(Activity.class).setup().get()));
        list.setPullRefreshEnable(true);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new PullRefreshListener() {
            public void onRefresh() { events.add("refresh"); }
            public void onLoadMore() { events.add("loadMore"); }
        });
        pull(list, 50, 70); // too short to refresh
        // A 400-pixel pull down past the header triggers the refresh.
        pull(list, 50, 450);
        // The refresh is ended, and time is let pass, before the upward pull, so that the header
        // is closed again.
        list.stopRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A 300-pixel pull upward at the bottom of the list loads more.
        pull(list, 450, 150);
        assertEquals("[refresh, loadMore]", events.toString());
        list.setPullRefreshEnable(false);
        // With both features disabled and loading stopped, the same two pulls must add no event.
        list.stopLoadMore();
        list.setPullLoadEnable(false);
        pull(list, 50, 450);
        pull(list, 450, 150);
        assertEquals(2, events.size());
    }

    @Test
    public void towHeadListRefreshesAndLoadsFromCode() {
        TowHeadRefreshListView list = show(new TowHeadRefreshListView(Robolectric.buildActivity(Activity.class).setup().get()));
        list.setXListViewListener(new PullRefreshListener2() {
            public void onRefresh() { events.add("refresh"); }
            public void onLoadMore() { events.add("loadMore"); }
        });
        list.setPullLoadEnable(false);
        list.autoUpdate(); // load more disabled: nothing
        list.setPullLoadEnable(true);
        list.autoUpdate();
        list.autoUpdate(); // still loading: nothing
        // autoRefresh takes a time text and calls onRefresh directly, without any gesture.
        list.autoRefresh("2024-01-01 10:00");
        assertEquals("[loadMore, refresh]", events.toString());
    }
}
