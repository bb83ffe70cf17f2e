/*
 * Event payload holding one flag, fixed at construction and read through isRefresh.
 */
package com.app.event;

/**
 * Carrier for one boolean; the no-argument constructor yields false.
 */
public class RefreshEvent {
    private boolean value;
    
    public RefreshEvent() {
        this.value = false;
    }
    
    public RefreshEvent(boolean value) {
        this.value = value;
    }
    
    public boolean isRefresh() {
        return value;
    }
}
