/*
 * Event payload carrying one recorder message text in a public field.
 */
package com.app.event;

/** A message from the voice recorder to show to the user. */
public class AudioMessageEvent {
    public String message;

    public AudioMessageEvent(String message) {
        this.message = message;
    }
}
