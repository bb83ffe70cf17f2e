/*
 * Turns an advert link into a WebViewActivity screen. startUrlForApp rewrites the URL through the
 * application's formatUrl with true and titles the page with the app name. showJoinActivity passes
 * the URL and title on unchanged, and both end in open.
 */
package com.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.app.ALWApplication;

/** How this version of the app opens the links of its adverts. */
public class AppVersion {

    /** A page of the app's own site opens inside the app, signed in with the session. */
    public void startUrlForApp(Activity activity, String url) {
        ALWApplication app = ALWApplication.getInstance();
        open(activity, app.formatUrl(true, url), app.getAppName());
    }

    /** Any other link opens as a plain page under the advert's title. */
    public void showJoinActivity(Activity activity, String url, String title) {
        open(activity, url, title);
    }

    /**
     * Builds the explicit intent under the EXTRA_URL and EXTRA_TITLE keys that WebViewActivity
     * reads back in onCreate, and starts it from the calling activity.
     */
    private static void open(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
