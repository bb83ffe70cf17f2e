/*
 * Carries an enabled switch, a name and a level, all fixed by the constructor and exposed only
 * through getters. The name is stored as passed, null included.
 */
package com.app.event;

public class LevelNameFlag {
    private boolean enabled;
    private String name;
    private int level;
    
    public LevelNameFlag(boolean enabled, String name, int level) {
        this.enabled = enabled;
        this.name = name;
        this.level = level;
    }
    
    public int getLevel() {
        return level;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
}
