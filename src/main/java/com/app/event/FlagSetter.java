/*
 * Takes one boolean at construction and keeps it in a private field with no accessor.
 */
package com.app.event;

public class FlagSetter {
    private boolean flag;
    
    public FlagSetter(boolean flag) {
        this.flag = flag;
    }
}
