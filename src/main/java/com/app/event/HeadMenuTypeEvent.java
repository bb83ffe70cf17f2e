/*
 * Event payload holding one int, fixed at construction and read through getValue.
 */
package com.app.event;

/**
 * Immutable carrier for a single int count.
 */
public class HeadMenuTypeEvent {
    private int value;
    
    public HeadMenuTypeEvent(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
