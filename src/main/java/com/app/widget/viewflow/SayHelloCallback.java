/*
 * Handles the network callbacks of the say-hello request for a SayHelloView and acts only when the
 * URL is /msg/sayHello. On start it shows the activity's loading dialog. On success it updates the
 * user's say-hello flag, the dialog and the view's button, then tells the view's completeListener
 * the position and user. On failure it resets the flag, closes the dialog and shows the error text
 * as a toast.
 */
package com.app.widget.viewflow;

import com.app.DrawableResources;
import com.app.ResourceIds;
import com.app.helper.ToastUtil;
import com.app.model.response.SayHelloResponse;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;

class SayHelloCallback implements ApiListener {

	final SayHelloView sayHelloView;

	SayHelloCallback(SayHelloView sayHelloView) {
		this.sayHelloView = sayHelloView;
	}

	@Override
	public void onResponeStart(String url) {
		if ("/msg/sayHello".equals(url)) {
			sayHelloView.activity.showLoadingDialog("打招呼中...");
		}
	}

	@Override
	public void onLoading(String url, long count, long current) {

	}

	@Override
	public void onSuccess(String url, Object response) {
		if ("/msg/sayHello".equals(url)) {
			if (response instanceof SayHelloResponse) {
				SayHelloResponse sayHelloResponse = (SayHelloResponse) response;
				int isSucceed = sayHelloResponse.getIsSucceed();
				// Only an isSucceed of exactly 1 counts as success. Any other value, such as 0, is
				// treated as refused and shows the server's msg.
				if (isSucceed == 1) {
					sayHelloView.user.setSayHello(true);
					sayHelloView.activity
							.onCompleteLoadingDialog(
									sayHelloView.getResources().getString(
											ResourceIds.str_sayed_hello_message),
									sayHelloView.activity
											.getResources()
											.getDrawable(
													DrawableResources.say_hello_completed_icon));
				} else {
					sayHelloView.user.setSayHello(false);
					ToastUtil.show(sayHelloResponse.getMsg());
					sayHelloView.activity.dismissLoadingDialog();
				}
				sayHelloView.updateButton();
			}
			// This runs for any response on this URL, even one that is not a SayHelloResponse.
			// onFailure never calls it.
			if (sayHelloView.completeListener != null) {
				sayHelloView.completeListener.onSuccess(sayHelloView.position,
						sayHelloView.user);
			}
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorCode,
			String errorInfo) {
		if ("/msg/sayHello".equals(url)) {
			sayHelloView.user.setSayHello(false);
			sayHelloView.activity.dismissLoadingDialog();
			ToastUtil.show(errorInfo);
		}
	}

}
