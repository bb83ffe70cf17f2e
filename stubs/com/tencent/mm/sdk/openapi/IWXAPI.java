// Stand-in for the WeChat open SDK's IWXAPI; see WXAPIFactory: no WeChat app is ever found.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();
}
