/*
 * Callbacks for the popup's chat button and for profile taps on its info block or avatar.
 */
package com.app.widget;

/**
 * The two actions of the recent-visitor popup.
 */
public interface VisitorActionListener {
    void onAccept();

    void onProfileClick();
}
