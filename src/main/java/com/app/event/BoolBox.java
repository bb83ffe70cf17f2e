package com.app.event;

/**
 * Carrier for one boolean; the no-argument constructor yields false.
 */
public class BoolBox {
    private boolean value;
    
    public BoolBox() {
        this.value = false;
    }
    
    public BoolBox(boolean value) {
        this.value = value;
    }
    
    public boolean getValue() {
        return value;
    }
}
