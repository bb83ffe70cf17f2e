/*
 * Holds a token id, an app id and a type, with getters only.
 */
package com.app.model.request;

/** Baidu pay order, parsed from the server's pay data. */
public class BfbPayRequest {
	private String tokenId;
	private String appId;
	private int type;

	public String getTokenId() {
		return tokenId;
	}

	public String getAppId() {
		return appId;
	}

	public int getType() {
		return type;
	}
}
