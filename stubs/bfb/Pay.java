// Stand-in for the Baidu Pay (Baifubao) SDK's bfb.Pay. It never completes a payment: every
// payment it is asked to start reports that it was not completed.
package bfb;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public final class Pay {
    private Pay() {
    }

    /**
     * No payment screen is opened and nothing is reported back, unlike the real SDK.
     */
    public static void startPay(final Activity activity, String tokenId, int type, String appId) {
        Log.i("bfb.Pay", "startPay " + tokenId + " type " + type + ": not completed");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "百度钱包不可用，支付未完成", Toast.LENGTH_LONG).show();
            }
        });
    }
}
