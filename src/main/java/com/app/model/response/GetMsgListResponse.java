/*
 * A batch of messages with the last message id, the counterpart of the lastMsgId in
 * GetMsgListRequest.
 */
package com.app.model.response;

import com.app.model.Message;
import java.util.ArrayList;

public class GetMsgListResponse {
	private String lastMsgId;
	private ArrayList<Message> listMsg;

	public String getLastMsgId() {
		return lastMsgId;
	}

	public ArrayList<Message> getListMsg() {
		return listMsg;
	}
}
