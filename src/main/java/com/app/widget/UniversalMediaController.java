/*
 * Exposes MediaController's XML-inflation constructor so the controller can be declared in a
 * layout; it adds no behaviour.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * The play/pause and seek bar of a UniversalVideoView, placed in the layout (not a popup).
 */
public class UniversalMediaController extends MediaController {

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
