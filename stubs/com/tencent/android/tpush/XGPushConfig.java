// Stand-in for the Tencent XG push SDK's XGPushConfig: the device token is the one the last
// registration (XGPushManager) stored on this device, or null before any.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public final class XGPushConfig {
    static boolean debug;

    private XGPushConfig() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push_stub", Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    /**
     * Only the flag is kept, and it adds just one log line at registration; the context argument
     * is ignored, whereas the XG SDK turns on its own debug logging.
     */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
