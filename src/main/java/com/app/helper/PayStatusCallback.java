/*
 * Request listener for a pay status check. It shows an optional loading dialog when the request
 * starts and closes that dialog on either outcome. An IsPayResponse is handed to the given Volley
 * listener.
 */
package com.app.helper;

import com.app.model.response.IsPayResponse;
import com.app.ui.ALWBaseActivity;
import com.android.volley.Response;
import com.base.util.http.ApiListener;

/**
 * 支付状态回调
 */
final class PayStatusCallback implements ApiListener {
    final boolean showLoading;
    final ALWBaseActivity activity;
    final Response.Listener callback;

    PayStatusCallback(boolean showLoading, ALWBaseActivity activity, Response.Listener callback) {
        this.showLoading = showLoading;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponeStart(String tag) {
        if (showLoading) {
            activity.showLoadingDialog("加载中。。。");
        }
    }

    @Override
    public void onLoading(String tag, long total, long current) {
    }

    @Override
    public void onFailure(String tag, Throwable error, int code, String desc) {
        // A failure only closes the dialog; the listener is not called.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String tag, Object result) {
        activity.dismissLoadingDialog();
        // A result of any other type, or a null callback, ends once the dialog is closed.
        if (result instanceof IsPayResponse) {
            IsPayResponse response = (IsPayResponse) result;
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }
}
