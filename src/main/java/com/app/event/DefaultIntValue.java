package com.app.event;

/**
 * Immutable carrier for a single int value.
 */
public class DefaultIntValue {
    private int value;
    
    public DefaultIntValue(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
