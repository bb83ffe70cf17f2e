/*
 * Runnable that scrolls a GiftRollView's ScrollView up and down one step per tick and reposts
 * itself on the view's handler. It reads and updates the view's shared fields: scrollView and
 * handler are filled in on first use, and direction flips at the top and bottom ends. The delay
 * depends on whether the scroll offset lies on an item boundary. Nothing runs until container is
 * set.
 */
package com.app.widget;

import android.os.Handler;
import android.widget.ScrollView;

import com.app.AppResourceIds;

class GiftRollAutoScroll implements Runnable {
    final GiftRollView rollView;

    GiftRollAutoScroll(GiftRollView object) {
        rollView = object;
    }

    @Override
    public void run() {
        if (rollView.scrollView == null) {
            rollView.scrollView = (ScrollView) rollView.findViewById(AppResourceIds.scroll_view);
        }
        if (rollView.container == null || rollView.scrollView == null) {
            return;
        }
        if (rollView.handler == null) {
            rollView.handler = new Handler();
        }
        try {
            // Direction -1 scrolls up; reaching offset 0 switches to scrolling down.
            if (rollView.direction == -1) {
                rollView.scrollView.scrollBy(0, -1 * rollView.scrollStep);
                if (rollView.scrollView.getScrollY() == 0) {
                    rollView.direction = 1;
                }
            } else {
                rollView.scrollView.scrollBy(0, 1 * rollView.scrollStep);
                try {
                    // The bottom end is reached when the visible bottom meets the last child's
                    // bottom. For example, scrollY 300 plus height 200 against a last child ending
                    // at 500 flips the direction to up.
                    if (rollView.scrollView.getScrollY() + rollView.scrollView.getHeight() >= rollView.container.getChildAt(rollView.container.getChildCount() - 1).getBottom()) {
                        rollView.direction = -1;
                    }
                } catch (Exception e) {
                }
            }
            // Wait longer once an item is fully aligned
            if (rollView.scrollView.getScrollY() % rollView.itemHeight == 0) {
                rollView.handler.postDelayed(this, rollView.alignedDelay);
            } else {
                rollView.handler.postDelayed(this, rollView.scrollDelay);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
