/*
 * Callback receiving the release event, the card view and its item.
 */
package com.app.widget.flingswipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap (no drag) on the top card.
 */
public interface ItemClickListener {
    void onItemClicked(MotionEvent event, View v, Object dataObject);
}
