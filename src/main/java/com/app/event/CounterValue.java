package com.app.event;

/**
 * Immutable carrier for a single int counter value.
 */
public class CounterValue {
    private int value;
    
    public CounterValue(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
