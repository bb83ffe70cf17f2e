// Stand-in for the analytics SDK (the app's event statistics); it only logs each event.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public final class Analytics {
    private Analytics() {
    }

    /**
     * The context is never used.
     */
    public static void onEvent(Context context, String event) {
        Log.i("Analytics", "event " + event);
    }
}
