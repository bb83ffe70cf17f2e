/*
 * Shows a PopVisitView only if it is not already visible. It plays the in_from_up animation, makes
 * the view visible and sets its showing flag. Running the task again while the view is visible
 * does nothing.
 */
package com.app.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.R;

class PopVisitShowTask implements Runnable {
    final PopVisitView view;

    PopVisitShowTask(PopVisitView object) {
        view = object;
    }

    @Override
    public void run() {
        if (view.getVisibility() != View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(view.context, R.anim.in_from_up);
            view.startAnimation(anim);
            view.setVisibility(View.VISIBLE);
            view.showing = true;
        }
    }
}
