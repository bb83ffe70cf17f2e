/*
 * Jumps the roll so that item index sits at the top: index 1 gives offset 0, and index 3 gives 2 ×
 * itemHeight. It then clears anything pending on the handler and restarts auto-scrolling from
 * there. scrollView and handler must already be set.
 */
package com.app.widget;

class GiftRollScrollTask implements Runnable {
    final GiftRollView rollView;
    final int index;

    GiftRollScrollTask(GiftRollView object, int num) {
        rollView = object;
        index = num;
    }

    @Override
    public void run() {
        int scrollDis = rollView.itemHeight * (index - 1);
        rollView.scrollView.scrollTo(0, scrollDis);
        rollView.handler.removeCallbacksAndMessages(null);
        rollView.handler.post(rollView.autoScrollTask);
    }
}
