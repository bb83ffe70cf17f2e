/*
 * Runnable that scrolls a HeadMenuView's ScrollView up and down by scrollStep per tick, reposting
 * itself on the view's shared handler. scrollView and handler are created on first use, and
 * direction flips when the top or the last child's bottom is reached. Ticks that land on an item
 * boundary wait alignedDelay; all others wait scrollDelay. Nothing runs until container is set.
 */
package com.app.widget;

import android.os.Handler;
import android.widget.ScrollView;

import com.app.AppResourceIds;

class HeadMenuAutoScroll implements Runnable {
    final HeadMenuView menuView;

    HeadMenuAutoScroll(HeadMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (menuView.scrollView == null) {
            menuView.scrollView = (ScrollView) menuView.findViewById(AppResourceIds.scroll_view);
        }
        if (menuView.container == null || menuView.scrollView == null) {
            return;
        }
        if (menuView.handler == null) {
            menuView.handler = new Handler();
        }
        try {
            if (menuView.direction == -1) {
                menuView.scrollView.scrollBy(0, -1 * menuView.scrollStep);
                if (menuView.scrollView.getScrollY() == 0) {
                    menuView.direction = 1;
                }
            } else {
                menuView.scrollView.scrollBy(0, 1 * menuView.scrollStep);
                // With no children, getChildAt(-1) returns null. The call then throws, the outer
                // catch handles it, and no further tick is posted.
                if (menuView.scrollView.getScrollY() + menuView.scrollView.getHeight() >= menuView.container.getChildAt(menuView.container.getChildCount() - 1).getBottom()) {
                    menuView.direction = -1;
                }
            }

            // A zero itemHeight makes this modulo throw, which also ends the loop.
            if (menuView.scrollView.getScrollY() % menuView.itemHeight == 0) {
                menuView.handler.postDelayed(this, menuView.alignedDelay);
            } else {
                menuView.handler.postDelayed(this, menuView.scrollDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
