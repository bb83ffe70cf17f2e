/*
 * Does its work on every start command rather than in onCreate, so each restart repeats both
 * steps.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.receiver.AlarmReceiver;

/**
 * Keep-alive service (process ":df_service_v1", restarted by DfReceiver): each start re-arms the
 * message loop and starts the screen listener.
 */
public class DfService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AlarmReceiver.scheduleLoopAlarm();
		// Starting an already running ScreenListenerServer only delivers another start command;
		// its onCreate, and so its receiver registration, runs once.
		startService(new Intent(this, ScreenListenerServer.class));
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
