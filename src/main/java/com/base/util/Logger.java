/*
 * Static logging front for the app: every call is dropped unless DEBUG is set, and the
 * one-argument forms use the shared tag.
 */
package com.base.util;

import android.util.Log;

/** The app's log: writes to logcat while DEBUG is on. */
public final class Logger {
    /**
     * Public and mutable, so any code can switch logging on or off at run time; it starts off.
     */
    public static boolean DEBUG = false;
    private static final String TAG = "alw";

    private Logger() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // Writes at the same level as info; String.valueOf lets a null message print as "null".
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (DEBUG) Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        warn(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        if (DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Exception e) {
        // Logs the exception's stack trace under the shared tag.
        if (DEBUG) Log.e(TAG, "exception", e);
    }
}
