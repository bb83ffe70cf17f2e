/*
 * Holds one int set at construction and returned unchanged by getValue.
 */
package com.app.event;

public class IntBox {
    private int value;
    
    public IntBox(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
