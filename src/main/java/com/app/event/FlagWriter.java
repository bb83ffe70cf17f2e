/*
 * Stores one boolean passed to the constructor in a private field that has no getter.
 */
package com.app.event;

public class FlagWriter {
    private boolean flag;
    
    public FlagWriter(boolean flag) {
        this.flag = flag;
    }
}
