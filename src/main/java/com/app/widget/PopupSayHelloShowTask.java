/*
 * Shows the say-hello popup if it is not yet visible. It records an analytics event against the
 * application context, starts the zoom_enter animation and makes the view visible. A repeat run
 * while the view is visible records nothing and starts no animation.
 */
package com.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.ALWApplication;
import com.app.R;
import com.analytics.agent.Analytics;

class PopupSayHelloShowTask implements Runnable {
    final PopupSayHelloView view;

    PopupSayHelloShowTask(PopupSayHelloView object) {
        view = object;
    }

    @Override
    public void run() {
        if (view.getVisibility() != View.VISIBLE) {
            //埋点
            Analytics.onEvent(ALWApplication.getInstance(), "showSayHelloDialgo");

            Animation anim = AnimationUtils.loadAnimation(view.context, R.anim.zoom_enter);
            view.startAnimation(anim);
            view.setVisibility(View.VISIBLE);
        }
    }
}
