/*
 * Abstract settings source for the ring tone and new mail vibration flags.
 */
package com.base;

/** Base of the app's preference stores: the settings the framework reads. */
public abstract class BasePreferences {

    public abstract boolean isRingTone();

    public abstract boolean isNewMailVibrate();
}
