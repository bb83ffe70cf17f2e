/*
 * Restarts background services and a kept-alive process through broadcasts. The fork action sends
 * the restart action and starts ProcessKeeper. The restart action sets two wake-up alarms that
 * start ScreenListenerServer and DfService 50 seconds later. Boot starts ProcessKeeper directly,
 * and removal of this app's own package cancels the message polling alarm and stops the kept
 * process.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.service.DfService;
import com.app.service.ScreenListenerServer;
import com.base.free.ProcessKeeper;
import com.base.util.Logger;
import com.base.util.file.FileLogger;

/**
 * 保活Receiver
 */
public class DfReceiver extends BroadcastReceiver {

	/**
	 * Assigned and used only inside the restart branch.
	 */
	private AlarmManager alarmManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (Logger.DEBUG) {
			Logger.verbose("loop", "DfReceiver action " + action);
			FileLogger.write("DfReceiver action " + action);
		}
		if ("org.alw.dfreceiver.restart".equals(action)) { // 50秒后重启ScreenListenerServer和DfService
			alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// 启动ScreenListenerServer service
			intent.setClass(context, ScreenListenerServer.class);
			// The incoming intent is retargeted in place; the two PendingIntents name different
			// services, so they are distinct and the second alarm does not replace the first, even
			// with the same request code 0.
			PendingIntent pausePI = PendingIntent.getService(context, 0, intent,
					0);
			// RTC_WAKEUP wakes the device; 50000 ms is the 50 seconds noted above.
			alarmManager.set(AlarmManager.RTC_WAKEUP, System
					.currentTimeMillis() + 50000, pausePI);
			// 启动DfService service
			intent.setClass(context, DfService.class);
			PendingIntent pausePI2 = PendingIntent.getService(context, 0,
					intent, 0);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System
					.currentTimeMillis() + 50000, pausePI2);
		} else if ("org.alw.start.fork".equals(action)) { // 启动Fork进程
			if (Logger.DEBUG) {
				Logger.verbose("loop", "启动fork进程");
				FileLogger.write("启动fork进程");
			}
			// 启动Df Receiver
			Intent restartIntent = new Intent("org.alw.dfreceiver.restart");
			context.sendBroadcast(restartIntent);
			ProcessKeeper.getInstance().keepAlive(context.getPackageName(),
					"/com.app.service.DfService", ":df_service_v1", 60);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) { // 机器重启
			if (Logger.DEBUG) {
				Logger.verbose("loop", "机器重启");
				FileLogger.write("机器重启");
			}
			ProcessKeeper.getInstance().keepAlive(context.getPackageName(),
					"/com.app.service.DfService", ":df_service_v1", 60);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) { // 应用卸载
			if (Logger.DEBUG) {
				Logger.verbose("loop",
						"应用卸载:" + intent.getDataString() + "="
								+ context.getPackageName());
				FileLogger.write("应用卸载:" + intent.getDataString() + "="
						+ context.getPackageName());
			}
			// Data strings take the form package:<name>, so for a package named com.app the match
			// is package:com.app; removals of other apps do nothing.
			if (("package:" + context.getPackageName()).equals(intent
					.getDataString())) {
				AlarmReceiver.cancelNotificationLoop();
				ProcessKeeper.getInstance().stop(context.getPackageName(),
						":df_service_v1");
			}
		}
	}
}
