// Stand-in for the Tencent XG push SDK's XGPushManager, with no network: registering an
// account stores a device token derived from the app and account and calls back with it on
// the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.MessageDigest;

public final class XGPushManager {
    private XGPushManager() {
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        final String token = tokenFor(context.getPackageName() + "/" + account);
        XGPushConfig.prefs(context).edit().putString("token", token).commit();
        if (XGPushConfig.debug) {
            Log.d("XGPush", "registered " + account + " token " + token);
        }
        // Registration here always succeeds and onFail is never called, unlike the XG SDK, which
        // reports a failed registration through onFail; the same package and account always give
        // the same token.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    private static String tokenFor(String key) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(key.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
