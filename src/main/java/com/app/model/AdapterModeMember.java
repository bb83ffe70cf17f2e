/*
 * Holds the map of one row's members. getItemMap returns that same map, so changes made through it
 * show here.
 */
package com.app.model;

import java.util.HashMap;

/** One grid row: its members under the keys memberMode1 and memberMode2. */
public class AdapterModeMember {
	private HashMap<String, Yuanfen> itemMap;

	public HashMap<String, Yuanfen> getItemMap() {
		return itemMap;
	}

	public void setItemMap(HashMap<String, Yuanfen> itemMap) {
		this.itemMap = itemMap;
	}
}
