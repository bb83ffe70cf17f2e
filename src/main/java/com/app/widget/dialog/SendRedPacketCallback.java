/*
 * API callback for the red packet and card request that reduces the outcome to an integer for the
 * optional listener.
 */
package com.app.widget.dialog;

import com.android.volley.Response;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.base.util.http.ApiListener;

final class SendRedPacketCallback implements ApiListener{
	final Response.Listener callback;
	
	SendRedPacketCallback(Response.Listener callback){
		this.callback = callback;
	}
	
	public void onResponeStart(String arg0) {
		
	}

	public void onLoading(String arg0, long arg1, long arg2) {
		
	}

	public void onSuccess(String arg0, Object arg1) {
		// Stays 0 when the result is not a SendRedPacketAndWriteCardResponse, so that case reports
		// the same value as onFailure.
		int isSucceed = 0;
		if(arg1 != null && arg1 instanceof SendRedPacketAndWriteCardResponse) {
			SendRedPacketAndWriteCardResponse data = (SendRedPacketAndWriteCardResponse)arg1;
			isSucceed = data.getIsSucceed();
		}
		if(callback != null) {
			callback.onResponse(isSucceed);
		}
	}

	public void onFailure(String arg0, Throwable arg1, int arg2, String arg3) {
		if(callback != null) {
			callback.onResponse(0);
		}
	}
	
}
