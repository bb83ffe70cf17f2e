/*
 * Shows the video popup if it is not yet visible. It records the same analytics event as the
 * say-hello popup, plays zoom_enter and makes the view visible. Nothing happens while the popup is
 * already visible.
 */
package com.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.ALWApplication;
import com.app.R;
import com.analytics.agent.Analytics;

class PopupVideoShowTask implements Runnable {
    final PopupVideoView view;

    PopupVideoShowTask(PopupVideoView object) {
        this.view = object;
    }

    @Override
    public void run() {
        if (this.view.getVisibility() != View.VISIBLE) {

            //埋点
            Analytics.onEvent(ALWApplication.getInstance(), "showSayHelloDialgo");

            Animation anim = AnimationUtils.loadAnimation(this.view.context, R.anim.zoom_enter);
            this.view.startAnimation(anim);
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
