/*
 * Event payload pairing a switch flag with a tab id, both set only in the constructor.
 */
package com.app.event;

/** Asks the home screen to switch tabs; tabId -1 means the message tab. */
public class TabSwitchEvent {
    private boolean switchTab;
    private int tabId;

    public TabSwitchEvent(boolean switchTab, int tabId) {
        this.switchTab = switchTab;
        this.tabId = tabId;
    }
}
