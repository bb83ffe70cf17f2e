/*
 * Event payload holding one recorder loudness level in a public field.
 */
package com.app.event;

/** The recorder's current loudness level, posted while recording. */
public class AmplitudeEvent {
    public int level;

    public AmplitudeEvent(int level) {
        this.level = level;
    }
}
