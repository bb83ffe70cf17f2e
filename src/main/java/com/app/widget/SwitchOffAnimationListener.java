package com.app.widget;

import android.view.animation.Animation;

/**
 * At the end of the slide to "off": the dot rests on the left and the switch may toggle again.
 */
class SwitchOffAnimationListener implements Animation.AnimationListener {
    final SwitchView view;

    SwitchOffAnimationListener(SwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.dot.clearAnimation();
        view.setSwitchStatus(false);
        view.canToggle = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
