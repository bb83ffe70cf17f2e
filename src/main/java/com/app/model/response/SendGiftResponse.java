/*
 * Read-only gift reply: a success flag, a message, two extra info strings and a write-card count.
 */
package com.app.model.response;

public class SendGiftResponse {
	private int isSucceed;
	private String msg;
	private String info1;
	private String info2;
	private int writeCardCount;

	public int getIsSucceed() {
		return isSucceed;
	}

	public String getMsg() {
		return msg;
	}

	public String getInfo1() {
		return info1;
	}

	public String getInfo2() {
		return info2;
	}

	public int getWriteCardCount() {
		return writeCardCount;
	}
}
