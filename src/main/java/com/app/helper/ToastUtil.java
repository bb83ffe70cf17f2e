/*
 * Static helpers shared across the app: toasts that record how long they stay up, a global click
 * throttle, foreground and activity checks delegated to ALWBaseActivity, unit and URL helpers,
 * config lookups, an SMS intent, and two server checks sent through RequestManager. Two static
 * fields hold state: toastUntil, set by show and read by isShowing, and lastClickTime, used only
 * by isFastClick.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.Toast;

import com.android.volley.Response;
import com.app.ALWApplication;
import com.app.api.RequestManager;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.request.IsPayRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.IsPayResponse;
import com.app.ui.ALWBaseActivity;
import com.base.util.text.StringUtils;

/** Toasts and small app-wide checks. */
public final class ToastUtil {
    private static long lastClickTime;
    private static long toastUntil;

    private ToastUtil() {
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        if (msg == null) {
            return;
        }
        Toast.makeText(ALWApplication.getInstance(), msg, duration).show();
        // 3500 and 2000 ms are Android's usual on-screen times for LENGTH_LONG and LENGTH_SHORT;
        // any other duration counts as short, and only toasts shown through here move the
        // estimate.
        toastUntil = System.currentTimeMillis() + (duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    /** Whether a toast shown here is still on screen. */
    public static boolean isShowing() {
        return System.currentTimeMillis() < toastUntil;
    }

    /** True when called again within the interval of the last call that passed. */
    public static boolean isFastClick(long intervalMillis) {
        long now = System.currentTimeMillis();
        // lastClickTime moves only when a call passes, so rapid calls are measured from the last
        // accepted one. Example with interval 500: accepted at 1000, a call at 1300 returns true,
        // one at 1600 passes and moves the mark. The field starts at 0 and is shared by every
        // caller.
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isRunningForeground() {
        // Foreground means ALWBaseActivity counts at least one started activity.
        return ALWBaseActivity.getStartedCount() > 0;
    }

    public static boolean isActivityRunning(Class<?> activityClass) {
        return ALWBaseActivity.isCreated(activityClass);
    }

    public static int dpToPx(float dp) {
        // The cast truncates: at density 1.5, 3dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ALWApplication.getInstance().getResources().getDisplayMetrics());
    }

    public static boolean isValidUrl(String url) {
        return !StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(ALWApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static ReplyCfg getReplyCfg() {
        GetConfigInfoResponse config = ALWApplication.getInstance().getConfigInfo();
        // Null when the application holds no config.
        return config != null ? config.getReplyCfg() : null;
    }

    /** Greetings carry the say-hello count while the say-hello butler is on. */
    public static boolean isSayHelloEnabled() {
        return ButlerManager.getSayHelloButlerState() == 1;
    }

    /** "岁", height in cm and income text, each only when known. */
    public static String formatAgeHeightIncome(int age, String height, String income) {
        StringBuilder sb = new StringBuilder();
        if (age > 0) {
            sb.append("岁");
        }
        if (!StringUtils.isEmpty(height)) {
            sb.append(" ").append(height).append("cm");
        }
        if (!StringUtils.isEmpty(income)) {
            sb.append(" ").append(income);
        }
        // Each later part adds a leading space, and trim drops it when that part begins the text:
        // with age 0, height "170" and no income the result is "170cm".
        return sb.toString().trim();
    }

    public static void sendSms(Activity activity, String text, String phone) {
        // The smsto: URI with the sms_body extra opens an SMS app with recipient and text filled
        // in; nothing is sent until the user sends it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
    }

    /** Asks the server whether the current user has paid; the callback gets the IsPayResponse. */
    public static void checkIsPay(ALWBaseActivity activity, boolean showLoading, Response.Listener<IsPayResponse> callback) {
        User user = ALWApplication.getInstance().getCurrentUser();
        // With no current user the request carries a null id; 0 stands where checkContactVisible
        // passes the visited user's id.
        RequestManager.getInstance().send(new IsPayRequest(user != null ? user.getId() : null, 0),
                IsPayResponse.class, new PayCheckCallback(showLoading, activity, callback));
    }

    /** Asks the server whether the current user may see this user's contact details. */
    public static void checkContactVisible(int visitUserId, ALWBaseActivity activity, boolean showLoading,
                                           Response.Listener<IsPayResponse> callback) {
        User user = ALWApplication.getInstance().getCurrentUser();
        // Same request as checkIsPay but with the visited user's id, and the response goes to a
        // PayStatusCallback.
        RequestManager.getInstance().send(new IsPayRequest(user != null ? user.getId() : null, visitUserId),
                IsPayResponse.class, new PayStatusCallback(showLoading, activity, callback));
    }
}
