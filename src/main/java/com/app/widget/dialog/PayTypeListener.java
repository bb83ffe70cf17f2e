/*
 * Callback interface with one method for each payment choice, Alipay or Weixin.
 */
package com.app.widget.dialog;

public abstract interface PayTypeListener {
	public abstract void onAlipayClick();
	public abstract void onWeixinClick();
}
