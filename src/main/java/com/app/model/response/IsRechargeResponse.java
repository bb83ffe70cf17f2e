/*
 * Read-only reply holding one int recharge flag.
 */
package com.app.model.response;

public class IsRechargeResponse {
	private int isRecharge;// 1 = 已充值

	public int getIsRecharge() {
		return isRecharge;
	}
}
