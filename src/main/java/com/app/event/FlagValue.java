/*
 * Keeps one boolean from the constructor and returns it unchanged from isFlag.
 */
package com.app.event;

public class FlagValue {
    private boolean flag;
    
    public FlagValue(boolean flag) {
        this.flag = flag;
    }
    
    public boolean isFlag() {
        return flag;
    }
}
