/*
 * Starts a service of the app on a repeating wake-up alarm and records, in private preferences,
 * which component each process name watches. keepAlive writes that record and then schedules the
 * alarm. stop reads the record back, cancels the alarm, stops the service and removes the record.
 * Both methods build the same PendingIntent from the process name and component, and that is what
 * lets the cancel match.
 */
package com.base.free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.base.BaseApplication;

/**
 * Keeps a service of the app alive: starts it now and again every given number of seconds by
 * alarm, until stopped. Each watch is named by the process suffix of the service.
 */
public class ProcessKeeper {
    private static ProcessKeeper instance;

    public static synchronized ProcessKeeper getInstance() {
        if (instance == null) {
            instance = new ProcessKeeper();
        }
        return instance;
    }

    /** service is the class part of the component, e.g. "/com.app.service.DfService". */
    public void keepAlive(String pkg, String service, String process, int seconds) {
        Context c = BaseApplication.getApp();
        // e.g. pkg "com.app" and service "/com.app.service.DfService" join to
        // "com.app/com.app.service.DfService".
        ComponentName cn = ComponentName.unflattenFromString(pkg + service);
        // A later call with the same process name overwrites this record.
        prefs(c).edit().putString(process, cn.flattenToString()).apply();
        // The first start is due now; the long multiply keeps large intervals from overflowing int
        // milliseconds.
        alarms(c).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), seconds * 1000L,
                pending(c, cn, process));
    }

    public void stop(String pkg, String process) {
        Context c = BaseApplication.getApp();
        String watched = prefs(c).getString(process, null);
        ComponentName cn = watched == null ? null : ComponentName.unflattenFromString(watched);
        // Only a watch recorded for this package is stopped; an unknown process name is ignored.
        if (cn == null || !cn.getPackageName().equals(pkg)) {
            return;
        }
        alarms(c).cancel(pending(c, cn, process));
        c.stopService(new Intent().setComponent(cn));
        prefs(c).edit().remove(process).apply();
    }

    private static PendingIntent pending(Context c, ComponentName cn, String process) {
        // The process name is the intent action, so each process gets its own PendingIntent even
        // though all of them use request code 0.
        Intent intent = new Intent(process).setComponent(cn);
        return PendingIntent.getService(c, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarms(Context c) {
        return (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("process_keeper", Context.MODE_PRIVATE);
    }
}
