/*
 * Sends an IsPayRequest for the target user and routes the result through PayStatusCallback. That
 * callback forwards paid responses to the listener and opens the purchase page otherwise.
 */
package com.app.widget.dialog;

import com.android.volley.Response;
import com.app.api.RequestManager;
import com.app.model.request.IsPayRequest;
import com.app.model.response.IsPayResponse;
import com.app.ui.ALWBaseActivity;

public class PayChecker {
	public static void checkPayStatus(String targetUserId, ALWBaseActivity activity, Response.Listener<IsPayResponse> listener) {
		IsPayRequest request = new IsPayRequest(targetUserId, 0);
		PayStatusCallback apiListener = new PayStatusCallback(activity, listener);
		RequestManager.getInstance().send(request, IsPayResponse.class, apiListener);
	}
}
