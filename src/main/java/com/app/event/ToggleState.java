/*
 * Holds a primitive flag, a nullable boxed value and a visible marker that every constructor sets
 * to true. The no-argument form leaves flag false and value null, and the single-boolean form
 * copies its argument into both flag and value.
 */
package com.app.event;

public class ToggleState {
    private boolean flag;
    private Boolean value;
    private boolean visible;
    
    public ToggleState() {
        this.visible = true;
    }
    
    public ToggleState(Boolean value, boolean flag) {
        this.visible = true;
        this.value = value;
        this.flag = flag;
    }
    
    public ToggleState(boolean flag) {
        this.visible = true;
        this.value = flag;
        this.flag = flag;
    }
    
    public boolean isFlag() {
        return flag;
    }
    
    public Boolean getValue() {
        return value;
    }
}
