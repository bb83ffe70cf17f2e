/*
 * Shared helper that animates a view into place and keeps it in contentView, where
 * ScrollPaddingListener, given this panel, can reach it.
 */
package com.app.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a content view down from above; once in place the content keeps a 200px top padding.
 */
public class SlidingPanel {
    View contentView;

    public static SlidingPanel getInstance() {
        return SharedPanelHolder.panel;
    }

    public void slideIn(View content) {
        contentView = content;
        // Starts 200px above its laid-out position and arrives after 300 ms; a later slideIn
        // replaces the kept view.
        Animation animation = new TranslateAnimation(0, 0, -200, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new ScrollPaddingListener(this));
        content.startAnimation(animation);
    }
}
