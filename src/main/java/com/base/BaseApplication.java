/*
 * Application subclass that publishes itself through a static field in onCreate, so getApp returns
 * null before that. It reads the server address from the default preferences, appends the session
 * id to page URLs, and holds one lazily created Volley queue.
 */
package com.base;

import android.app.Application;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** Base application: the server URL setting and the shared Volley queue. */
public class BaseApplication extends Application {
    /** Key of the server URL in the default SharedPreferences. */
    public static final String KEY_SERVER_URL = "server_url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";

    private static BaseApplication app;
    private RequestQueue requestQueue;

    public static BaseApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /** The server URL: the default preferences' {@code server_url}, else the loopback default. */
    public String getServerUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(this).getString(KEY_SERVER_URL, null);
        // An empty stored value counts as unset.
        return url == null || url.length() == 0 ? DEFAULT_SERVER_URL : url;
    }

    /** Pages of the app's own server get the session id as a query parameter. */
    public String formatUrl(boolean pageGet, String url) {
        String sessionId = SessionManager.getInstance().getSessionId();
        if (!pageGet || sessionId == null || sessionId.length() == 0) {
            return url;
        }
        // Appends with & when the URL already has a query: a?b=1 becomes a?b=1&sessionId= followed
        // by the id.
        return url + (url.contains("?") ? "&" : "?") + "sessionId=" + sessionId;
    }

    public synchronized RequestQueue getRequestQueue() {
        // Synchronized so concurrent callers share a single queue, which is created on first use.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
