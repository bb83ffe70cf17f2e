/*
 * Callback with the switch state after each toggle; true means on.
 */
package com.app.widget;

/**
 * The new state of a SwitchView after a toggle.
 */
public interface SwitchChangeListener {
    void onSwitchChanged(boolean isOn);
}
