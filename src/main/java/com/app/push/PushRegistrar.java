/*
 * Registers the device with XG push and reports the token to the server. register resets the
 * shared retry count and queries stored accounts. The account callback passes the first member id
 * to registerXg, and the registration callback then uploads the token. On failure, registration is
 * retried up to three attempts in all. uploadToken skips the request when the token equals the one
 * saved after a successful upload.
 */
package com.app.push;

import android.content.Context;

import com.app.ALWApplication;
import com.app.api.RequestManager;
import com.app.db.AccountDb;
import com.app.avatar.AppPreferences;
import com.app.model.request.UploadTokenRequest;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 腾讯信鸽推送注册
 */
public class PushRegistrar {
    /**
     * Shared with RegisterCallback, which increments it on each failure and resets it on success.
     */
    static int retryCount = 0;
    /**
     * Retries continue while retryCount is below this. So 3 allows a first attempt plus two
     * retries.
     */
    static int maxRetries = 3;

    /**
     * 启动推送注册
     */
    public static void register() {
        retryCount = 0;
        final ALWApplication app = ALWApplication.getInstance();
        AccountDb.getInstance(app).queryAccounts(new TokenAccountCallback(app));
    }

    /**
     * 注册信鸽推送
     */
    static void registerXg(Context context, String userId) {
        XGPushManager.registerPush(context, userId, new RegisterCallback(context, userId));
    }

    /**
     * 上传信鸽token
     */
    static void uploadToken(int errorCode, String errorMsg) {
        final String token = getToken();
        // With no token, nothing is sent, not even a registration error code.
        if (!StringUtils.isEmpty(token)) {
            String uploadedToken = AppPreferences.getInstance().getXgToken();
            Logger.log("PushSDK", "信鸽token:" + token);
            // A saved token that matches skips the request; an empty saved token never matches.
            if (!StringUtils.isEmpty(uploadedToken) && token.equals(uploadedToken)) {
                Logger.log("PushSDK", "信鸽token一致，不上传");
                return;
            }
            // The token is saved once the server has it, so a failed send is tried again on the
            // next registration. The token is read again here and could differ from the one saved.
            UploadTokenRequest request = new UploadTokenRequest(getToken(), 1, errorCode, errorMsg);
            RequestManager.getInstance().send(request, null, new ApiListener() {
                @Override
                public void onResponeStart(String apiName) {
                }

                @Override
                public void onLoading(String apiName, long count, long current) {
                }

                @Override
                public void onSuccess(String apiName, Object object) {
                    AppPreferences.getInstance().setXgToken(token);
                }

                @Override
                public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
                }
            });
            // This is logged right after the send call, before the result is known.
            Logger.log("PushSDK", "信鸽token上传");
        }
    }

    public static String getToken() {
        ALWApplication app = ALWApplication.getInstance();
        return XGPushConfig.getToken(app);
    }
}
