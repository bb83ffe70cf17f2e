package com.app.event;

/**
 * Immutable carrier for a single int count.
 */
public class CountHolder {
    private int value;
    
    public CountHolder(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
