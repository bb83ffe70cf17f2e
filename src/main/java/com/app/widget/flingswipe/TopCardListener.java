/*
 * Touch handler for one top card. It moves and tilts the card with the finger, reports each step
 * through onCardScroll, and on release decides between a tap, an exit and a snap-back. An exit,
 * whether from a drag or from swipeLeft or swipeRight, sets busy and animates the card off screen
 * before calling onCardExited. A new listener then replaces this one on the next layout.
 */
package com.app.widget.flingswipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Drags the top card; released beyond a quarter of the stack's width it leaves by the side it was
 * dragged to, otherwise it snaps back.
 */
public class TopCardListener implements View.OnTouchListener {
    private final SwipeFlingAdapterView parent;
    private final View card;
    private final Object dataObject;
    private final float maxRotation;
    private final int touchSlop;
    private float downX, downY, dx, dy;
    private boolean moved;
    /**
     * Set once an exit starts and never cleared. It blocks new touches, a second exit, and the
     * parent's rebuild of the stack.
     */
    boolean busy;

    TopCardListener(SwipeFlingAdapterView parent, View card, Object dataObject, float maxRotation) {
        this.parent = parent;
        this.card = card;
        this.dataObject = dataObject;
        this.maxRotation = maxRotation;
        touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (busy) {
                    // Returning false while exiting means the rest of this gesture isn't delivered
                    // here.
                    return false;
                }
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                ViewParent p = parent.getParent();
                if (p != null) {
                    // Stops scrolling ancestors from taking over a drag that starts on the card.
                    p.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dx = event.getRawX() - downX;
                dy = event.getRawY() - downY;
                // Motion within the system touch slop still counts as a tap: with a slop of 8 px,
                // dx 5 and dy 5 give 7.07 px. Once past the slop, moved stays true for the rest of
                // the gesture.
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    card.setRotation(rotation());
                    scrolled();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        parent.onCardClicked(event, card, dataObject);
                    }
                } else if (dx < -threshold()) {
                    exit(true);
                } else if (dx > threshold()) {
                    exit(false);
                } else {
                    // Zeroed before scrolled, so the host receives progress 0 and h 0 for the
                    // snap-back.
                    dx = dy = 0;
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).start();
                    scrolled();
                }
                return true;
        }
        return false;
    }

    private float threshold() {
        // A quarter of the stack's width: 250 px for a 1000 px wide stack, so a release at dx -300
        // exits left.
        return parent.getWidth() / 4f;
    }

    private float rotation() {
        // Floored at 1 so a parent that isn't laid out yet gives no infinite or NaN tilt. With 15
        // degrees and width 1000, dx 250 tilts 7.5 degrees, and dx 600 is clamped to 15.
        float w = Math.max(parent.getWidth(), 1);
        return Math.max(-maxRotation, Math.min(maxRotation, maxRotation * 2f * dx / w));
    }

    private void scrolled() {
        float w = Math.max(parent.getWidth(), 1);
        // Same scale as the tilt, clamped to -1..1: dx 250 over width 1000 gives 0.5. The host
        // receives the card width as w and the signed dx as h.
        float progress = Math.max(-1f, Math.min(1f, 2f * dx / w));
        parent.onCardScroll(progress, card.getWidth(), dx, card.getResources().getDisplayMetrics().density,
                (float) Math.hypot(dx, dy), rotation(), maxRotation);
    }

    /**
     * Sends the card off to the left (dislike).
     */
    public void swipeLeft() {
        exit(true);
    }

    /**
     * Sends the card off to the right (like).
     */
    public void swipeRight() {
        exit(false);
    }

    private void exit(final boolean left) {
        if (busy) {
            return;
        }
        busy = true;
        // Parent width plus card width plus the current drag clears the screen from any start
        // point. dy is kept so the card leaves at its current height.
        float distance = parent.getWidth() + card.getWidth() + Math.abs(dx);
        card.animate().translationX(left ? -distance : distance).translationY(dy)
                .rotation(left ? -maxRotation : maxRotation).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.onCardExited(TopCardListener.this, left, dataObject);
                    }
                }).start();
    }
}
