/*
 * Handles the two actions on the recent visitor popup for one user. Accepting refreshes the home
 * chat list and clears the stored visitor. It then advances the shared visitor index, or tears
 * down the schedule at the last id, and in both cases schedules the next request one minute out.
 * Tapping the profile opens that user's space page.
 */
package com.app.helper;

import android.content.Intent;

import com.app.ALWApplication;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.app.widget.VisitorActionListener;

class RecentVisitorListener implements VisitorActionListener {
    final RecentVisitorManager outer;
    final UserBase user;

    RecentVisitorListener(RecentVisitorManager outer, UserBase user) {
        this.outer = outer;
        this.user = user;
    }

    @Override
    public void onAccept() {
        ALWApplication app = ALWApplication.getInstance();
        if (outer.context instanceof HomeActivity) {
            ((HomeActivity) outer.context).getRecentlyChatRequest();
        }
        app.setRecentVisitor((UserBase) null);
        // The index advances while another id remains. For example, with 3 ids, index 1 becomes 2,
        // and at index 2 the task and handler are dropped instead.
        if (app.getVisitorIndex() < outer.visitors.size() - 1) {
            app.setVisitorIndex(app.getVisitorIndex() + 1);
        } else {
            if (outer.handler != null) {
                if (outer.visitorRequestTask != null) {
                    outer.handler.removeCallbacks(outer.visitorRequestTask);
                    outer.visitorRequestTask = null;
                }
                outer.handler = null;
            }
        }
        outer.selectedUser = user;
        // scheduleShow creates a new Handler if the branch above dropped the old one.
        outer.scheduleShow(1);
    }

    @Override
    public void onProfileClick() {
        Intent intent = new Intent(outer.context, SpaceNewActivity.class);
        intent.putExtra("userBase", user);
        outer.context.startActivity(intent);
    }
}
