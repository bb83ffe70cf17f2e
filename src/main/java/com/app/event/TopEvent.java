/*
 * Event payload holding one int type, fixed at construction and read through getType.
 */
package com.app.event;

/**
 * Immutable carrier for a single int type.
 */
public class TopEvent {
    private int type;
    
    public TopEvent(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }
}
