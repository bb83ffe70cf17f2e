// Stand-in for the Alipay SDK's NativeAliPay. It never completes a payment: every pay call
// reports that Alipay is not installed and the payment was not completed.
package com.alipay.android.msp;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public final class NativeAliPay {
    private final Activity activity;

    private NativeAliPay(Activity activity) {
        this.activity = activity;
    }

    public static NativeAliPay getInstance(Activity activity) {
        return new NativeAliPay(activity);
    }

    /**
     * orderInfo is never used, so no order ever reaches Alipay.
     */
    public void pay(String orderInfo, String orderNo) {
        Log.i("NativeAliPay", "pay " + orderNo + ": Alipay not installed, not completed");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "未安装支付宝，支付未完成", Toast.LENGTH_LONG).show();
            }
        });
    }
}
