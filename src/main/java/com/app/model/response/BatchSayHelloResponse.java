/*
 * Read-only reply holding one message string, exposed by its getter.
 */
package com.app.model.response;

public class BatchSayHelloResponse {
	private String msg;

	public String getMsg() {
		return msg;
	}
}
