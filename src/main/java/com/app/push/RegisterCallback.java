/*
 * XG registration callback for one context and user id. Success resets the retry count and uploads
 * the token with code 0. Failure uploads the token with the error code and message, then registers
 * again while the shared count stays below maxRetries.
 */
package com.app.push;

import android.content.Context;

import com.base.util.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

final class RegisterCallback implements XGIOperateCallback {
    final Context context;
    final String userId;

    RegisterCallback(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        if (Logger.DEBUG) {
            Logger.log("PushSDK", "注册成功，设备token为：" + data);
        }
        PushRegistrar.retryCount = 0;
        PushRegistrar.uploadToken(0, "");
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        if (Logger.DEBUG) {
            Logger.log("PushSDK", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
        }
        PushRegistrar.uploadToken(errCode, msg);
        // The count rises after the upload call, so the third failure in a row stops retrying.
        PushRegistrar.retryCount++;
        if (PushRegistrar.retryCount < PushRegistrar.maxRetries) {
            PushRegistrar.registerXg(context, userId);
        }
    }
}
