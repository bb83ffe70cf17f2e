/*
 * One runtime receiver lives as long as the service: onCreate registers it and onDestroy
 * unregisters it, and START_STICKY keeps the service, and so the screen events, going.
 */
package com.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.app.receiver.AlarmReceiver;

/**
 * Listens to the screen: on and off re-arm the message loop (whose interval depends on the app
 * being in front); unlocking closes the lock-screen popups ("com.free.windowInfo").
 */
public class ScreenListenerServer extends Service {
	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An unlock only sends the close broadcast; screen on and screen off both take the
			// else branch and re-arm the loop.
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				context.sendBroadcast(new Intent("com.free.windowInfo"));
			} else {
				AlarmReceiver.scheduleLoopAlarm();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Screen on and off reach only receivers registered at runtime, not receivers declared in
		// the manifest.
		registerReceiver(screenReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
