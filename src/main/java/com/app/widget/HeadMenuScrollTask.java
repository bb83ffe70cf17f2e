/*
 * Scrolls the head menu so that item index is at the top: index 1 gives offset 0, and index 4
 * gives 3 × itemHeight. It then clears the handler and restarts the auto-scroll loop. scrollView
 * and handler must already be set.
 */
package com.app.widget;

class HeadMenuScrollTask implements Runnable {
    final HeadMenuView menuView;
    final int index;

    HeadMenuScrollTask(HeadMenuView menuView, int index) {
        this.menuView = menuView;
        this.index = index;
    }

    @Override
    public void run() {
        int scrollDis = menuView.itemHeight * (index - 1);
        menuView.scrollView.scrollTo(0, scrollDis);
        menuView.handler.removeCallbacksAndMessages(null);
        menuView.handler.post(menuView.autoScrollTask);
    }
}
