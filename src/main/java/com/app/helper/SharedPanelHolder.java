/*
 * Keeps one SlidingPanel, created when this class is first initialized.
 */
package com.app.helper;

class SharedPanelHolder {
    static final SlidingPanel panel = new SlidingPanel();
}
