/*
 * Event payload holding one int, fixed at construction and read through getValue.
 */
package com.app.event;

/**
 * Immutable carrier for a single int counter value.
 */
public class SendFailedEvent {
    private int value;
    
    public SendFailedEvent(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
