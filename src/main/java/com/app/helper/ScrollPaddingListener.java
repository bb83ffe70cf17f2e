/*
 * Animation listener for SlidingPanel. When an animation ends, it sets the content view's top
 * padding to 200 pixels and keeps the other three paddings as they were.
 */
package com.app.helper;

import android.view.animation.Animation;

class ScrollPaddingListener implements Animation.AnimationListener {
    final SlidingPanel owner;

    ScrollPaddingListener(SlidingPanel slidingPanel) {
        owner = slidingPanel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null content view makes the end of the animation a no-op.
        if (owner.contentView != null) {
            owner.contentView.setPadding(owner.contentView.getPaddingLeft(), 200,
                    owner.contentView.getPaddingRight(), owner.contentView.getPaddingBottom());
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
