/*
 * Shows a message popup that can appear over the lock screen, filled from the intent's "text" and
 * "content" extras and the application name. On each resume, setVolume forces the ringer to
 * normal, raises the system stream to half its maximum, plays the default notification sound and
 * schedules a restore. mHandler, mRunnable and current hold that pending restore between calls. A
 * "com.free.windowInfo" broadcast closes the popup, tapping the body opens WelcomeActivity, and
 * the close text only finishes. onDestroy runs any pending restore at once and unregisters the
 * receiver.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ui.ALWBaseActivity;
import com.base.util.text.StringUtils;

public class WindowActivity extends ALWBaseActivity {

	private LinearLayout ll_window_body;
	private TextView tv_window_app_name, tv_window_close;
	TextView tv_window_name, tv_window_content;

	/**
	 * Any sender broadcasting this action closes the popup. The receiver is registered in onCreate
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.free.windowInfo".equals(action)) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let the window show over the lock screen, dismiss a non-secure keyguard,
		// turn the screen on and keep it on while visible.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(LayoutIds.window_activity);
		initView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.free.windowInfo");
		registerReceiver(mReceiver, intentFilter);
	}

	private void initView() {
		String userName = getIntent().getStringExtra("text");
		String content = getIntent().getStringExtra("content");
		String appName = ALWApplication.getInstance().getAppName();
		ll_window_body = (LinearLayout) findViewById(AppResourceIds.ll_window_body);
		tv_window_app_name = (TextView) findViewById(AppResourceIds.tv_window_app_name);
		tv_window_name = (TextView) findViewById(AppResourceIds.tv_window_name);
		tv_window_content = (TextView) findViewById(AppResourceIds.tv_window_content);
		tv_window_content.setText(content);
		tv_window_close = (TextView) findViewById(AppResourceIds.tv_window_close);
		// The app title and name are set only when non-empty; otherwise the layout's own text
		// remains. The app name gets the suffix "消息" appended.
		if (!StringUtils.isEmpty(appName)) {
			tv_window_app_name.setText(appName + "消息");
		}
		if (!StringUtils.isEmpty(userName)) {
			tv_window_name.setText(userName);
		}
		ll_window_body.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WindowActivity.this, WelcomeActivity.class);
				// The "from" extra tells WelcomeActivity that the launch came from a pushed
				// message.
				intent.putExtra("from", "pushNewMessage");
				startActivity(intent);
				finish();
			}
		});
		tv_window_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		setVolume();
	}

	int current;
	private Handler mHandler;
	private Runnable mRunnable;

	// Raises the system volume to play the notification sound, then restores it after 4 seconds
	private void setVolume() {
		// Cancelling the pending restore and running it now puts the ringer and volume back before
		// this call changes them again.
		if (mHandler != null && mRunnable != null) {
			mHandler.removeCallbacks(mRunnable);
			mRunnable.run();
		}
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		final int ringerMode = audioManager.getRingerMode();
		// Silent and vibrate modes are switched to normal so the ringtone is audible, and
		// ringerMode keeps the old mode for the restore. Other modes are left as they are.
		switch (ringerMode) {
			case AudioManager.RINGER_MODE_SILENT: {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
				break;
			case AudioManager.RINGER_MODE_VIBRATE: {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
				break;
		}
		audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
		// Saved before the change so it can be restored; a pending restore from an earlier resume
		// runs first, so this is the original level.
		current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		// Integer division sets the level: with a maximum of 7, the target is 7 / 2 = 3, whatever
		// the saved level was.
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) / 2,
				AudioManager.FLAG_PLAY_SOUND);
		RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
		if (mHandler == null)
			mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				// Clearing mRunnable marks the restore as done, so neither onDestroy nor the next
				// resume runs it a second time.
				audioManager.setRingerMode(ringerMode);
				audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, current, AudioManager.FLAG_PLAY_SOUND);
				mRunnable = null;
				current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			}
		};
		// Volume and ringer are restored 4000 ms later, or at once if onDestroy comes
		// first.
		mHandler.postDelayed(mRunnable, 4000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A pending restore is run synchronously before the handler is dropped, so leaving within
		// the 4 s window still puts back the ringer and volume.
		if (mHandler != null) {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
				mRunnable.run();
				mRunnable = null;
			}
			mHandler = null;
		}

		if (mReceiver != null) {
			// unregisterReceiver throws if the receiver is not registered, and that exception is
			// ignored. Nulling the field makes any later call skip this block.
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}
	}
}
