package com.app;

/** 动画资源ID */
public final class AnimRes {
    public static final int zoom_enter = R.anim.zoom_enter;
    public static final int zoom_exit = R.anim.zoom_exit;
    public static final int in_from_up = R.anim.in_from_up;
}
