/*
 * Animation callback tied to one SwitchView and the state the slide ends in.
 */
package com.app.widget;

import android.view.animation.Animation;

/**
 * At the end of the slide to "on" or "off": the dot rests on that side and the switch may toggle again.
 */
class SwitchAnimationListener implements Animation.AnimationListener {
    final SwitchView view;
    final boolean status;

    SwitchAnimationListener(SwitchView view, boolean status) {
        this.view = view;
        this.status = status;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before the status is set, so the dot's final place comes from
        // the status and not from the animation.
        view.dot.clearAnimation();
        view.setSwitchStatus(status);
        // Toggling is allowed again only once the slide has finished.
        view.canToggle = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
