package com.app.widget;

import android.view.animation.Animation;

/**
 * At the end of the slide to "on": the dot rests on the right and the switch may toggle again.
 */
class SwitchOnAnimationListener implements Animation.AnimationListener {
    final SwitchView view;

    SwitchOnAnimationListener(SwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.dot.clearAnimation();
        view.setSwitchStatus(true);
        view.canToggle = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
