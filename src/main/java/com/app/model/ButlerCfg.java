/*
 * One-field Serializable setting, read and changed through its getter and setter, and 0 until set.
 */
package com.app.model;

import java.io.Serializable;

public class ButlerCfg implements Serializable {
	private static final long serialVersionUID = 1123567025013994220L;
	private int sayHelloButler;// 招呼管家 1 开 0 关

	public int getSayHelloButler() {
		return sayHelloButler;
	}

	public void setSayHelloButler(int sayHelloButler) {
		this.sayHelloButler = sayHelloButler;
	}
}
