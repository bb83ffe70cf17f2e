/*
 * Singleton that supplies the slide-in animation R.anim.in_from_up; it keeps no state besides its
 * instance.
 */
package com.app.helper;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.ALWApplication;
import com.app.R;

/**
 * 顶部浮动菜单出现时的动画（自上而下滑入）。
 */
public class AnimationHelper {
    private static AnimationHelper instance;

    public static synchronized AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    /**
     * Loads a fresh Animation on each call, so one caller's changes never reach another's.
     */
    public Animation getAnimation() {
        return AnimationUtils.loadAnimation(ALWApplication.getInstance(), R.anim.in_from_up);
    }
}
