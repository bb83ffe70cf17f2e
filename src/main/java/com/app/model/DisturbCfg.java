/*
 * Read-only Serializable holder of one int setting. With no setter, it keeps whatever value it was
 * created with.
 */
package com.app.model;

import java.io.Serializable;

public class DisturbCfg implements Serializable {
	private static final long serialVersionUID = 908530486641475680L;
	private int helloLetter;// 0 关闭招呼信

	public int getHelloLetter() {
		return helloLetter;
	}
}
