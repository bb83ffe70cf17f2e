/*
 * Exposes one boolean that nothing in the class sets, so isFlag returns its default, false.
 */
package com.app.event;

public class FlagOnly {
    private boolean flag;
    
    public boolean isFlag() {
        return flag;
    }
}
