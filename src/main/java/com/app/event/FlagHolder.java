/*
 * Wraps one boolean given to the constructor; isFlag returns it unchanged.
 */
package com.app.event;

public class FlagHolder {
    private boolean flag;
    
    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
    
    public boolean isFlag() {
        return flag;
    }
}
