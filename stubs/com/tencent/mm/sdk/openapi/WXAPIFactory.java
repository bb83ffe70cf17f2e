// Stand-in for the WeChat open SDK's WXAPIFactory. The API it makes finds no WeChat app:
// it registers nothing, sends no request and so never completes a payment.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /**
     * The appId argument is ignored and nothing is kept under it, unlike the WeChat SDK, whose API
     * object holds the id it was created with.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                Log.i("WXAPI", "registerApp " + id + ": WeChat not installed");
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.i("WXAPI", "sendReq " + req.prepayId + ": WeChat not installed, not sent");
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }
        };
    }
}
