/*
 * Holds one boolean set by the constructor and read back through isFlag.
 */
package com.app.event;

public class FlagCarrier {
    private boolean flag;
    
    public boolean isFlag() {
        return flag;
    }
    
    public FlagCarrier(boolean flag) {
        this.flag = flag;
    }
}
