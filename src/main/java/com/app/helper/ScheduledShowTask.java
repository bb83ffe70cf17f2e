/*
 * Runnable posted by RecentVisitorManager. When run, it asks a HomeActivity host to request a
 * recent visitor; any other context does nothing.
 */
package com.app.helper;

import com.app.ui.activity.HomeActivity;

class ScheduledShowTask implements Runnable {
    final RecentVisitorManager outer;

    ScheduledShowTask(RecentVisitorManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (this.outer.context instanceof HomeActivity) {
            ((HomeActivity) this.outer.context).getRecentlyVistorRequest();
        }
    }
}
