/*
 * Shows a popup with a user's nickname, age, distance and avatar, taken from the serializable
 * "userBase" extra, and closes itself after TIME ms unless the user acts first. onCreate decodes
 * the default avatar, fills the views, registers the "com.free.windowInfo" receiver and posts the
 * timed finish. A missing user finishes the popup at once. onResume runs the same ringer and
 * volume routine as WindowActivity: normal ringer, system stream at half maximum, notification
 * sound, and a restore after 4000 ms. onDestroy restores the audio, unregisters the receiver and
 * cancels the timer.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.Dimen;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.ui.ALWBaseActivity;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;

public class WindowTopActivity extends ALWBaseActivity implements View.OnClickListener {

	private LinearLayout ll_window_top_body;
	private RelativeLayout rv_window_top;
	private ImageView iv_window_top;
	private TextView tv_window_top_name, tv_window_top_age, tv_window_top_height, tv_window_top_look, tv_window_top_close;

	/**
	 * 锁屏延时时间，8秒
	 */
	private final int TIME = 8 * 1000;
	private Handler startLockingHandler = null;
	/**
	 * Posted once from onCreate; when it fires, the popup finishes even if the user never touched
	 * it.
	 */
	private Runnable startLockingRunnable = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	/**
	 * Any sender broadcasting this action closes the popup; WindowActivity listens for the same
	 * action.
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

	private Bitmap defaultImage;
	UserBase userBase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.window_top_activity);
		// Decoded up front as the fallback avatar used when the thumbnail address does not start
		// with "http".
		defaultImage = BitmapFactory.decodeResource(getResources(), DrawableResources.user_icon_default);
		userBase = (UserBase) getIntent().getSerializableExtra("userBase");
		initView();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.free.windowInfo");
		registerReceiver(mReceiver, intentFilter);
		startLocking();
	}

	/**
	 * The handler is created on first use and binds to the calling thread's looper, here the main
	 * thread since onCreate calls this. The finish is posted for TIME, 8000 ms.
	 */
	private void startLocking() {
		if (startLockingHandler == null) {
			startLockingHandler = new Handler();
		}
		startLockingHandler.postDelayed(startLockingRunnable, TIME);
	}

	private void initView() {
		ll_window_top_body = (LinearLayout) findViewById(AppResourceIds.ll_window_top_body);
		rv_window_top = (RelativeLayout) findViewById(AppResourceIds.rv_window_top);
		iv_window_top = (ImageView) findViewById(AppResourceIds.iv_window_top);
		tv_window_top_name = (TextView) findViewById(AppResourceIds.tv_window_top_name);
		tv_window_top_age = (TextView) findViewById(AppResourceIds.tv_window_top_age);
		tv_window_top_height = (TextView) findViewById(AppResourceIds.tv_window_top_height);
		tv_window_top_look = (TextView) findViewById(AppResourceIds.tv_window_top_look);
		tv_window_top_close = (TextView) findViewById(AppResourceIds.tv_window_top_close);
		ll_window_top_body.setOnClickListener(this);
		rv_window_top.setOnClickListener(this);
		tv_window_top_look.setOnClickListener(this);
		tv_window_top_close.setOnClickListener(this);
		setData(userBase);
	}

	/**
	 * A null user finishes the popup instead of showing empty fields.
	 */
	final void setData(UserBase hit) {
		if (hit != null) {
			tv_window_top_name.setText(hit.getNickName());
			tv_window_top_age.setText(hit.getAge() + "岁");
			// The height view displays the distance string.
			tv_window_top_height.setText(hit.getDistance());
			Image image = hit.getImage();
			if (image != null) {
				// Width and height both come from header_height, so the requested image is square.
				int width = (int) getResources().getDimension(Dimen.header_height);
				int height = (int) getResources().getDimension(Dimen.header_height);
				String imageUrl = image.getThumbnailUrl();
				// An empty URL leaves the image view with its layout default, and a non-http URL
				// shows the decoded default bitmap.
				if (!StringUtils.isEmpty(imageUrl)) {

					if (imageUrl.startsWith("http")) {
						// The URL is stored as the view's tag before the asynchronous load starts
						// with the listener from ImageUtils.
						iv_window_top.setTag(imageUrl);
						ALWApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageUtils.getImageListener(iv_window_top), width, height,
								false);
					} else {
						iv_window_top.setImageBitmap(defaultImage);
					}
				}
			}
		} else {
			finish();
		}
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
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Runs any restore still scheduled, so the ringer mode read next is the user's own and not
		// the forced normal one.
		if (mHandler != null && mRunnable != null) {
			mHandler.removeCallbacks(mRunnable);
			mRunnable.run();
		}
		final int ringerMode = audioManager.getRingerMode();
		// Silent and vibrate become normal; other modes are left unchanged and restored as they
		// were.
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
		// Saved level; a pending restore from an earlier resume has run first.
		current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
		// Example: with a maximum of 15, integer division gives a target of 7.
		audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) / 2,
				AudioManager.FLAG_PLAY_SOUND);
		RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
		if (mHandler == null)
			mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				audioManager.setRingerMode(ringerMode);
				audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, current, AudioManager.FLAG_PLAY_SOUND);
				// current is re-read after restoring, and mRunnable is cleared so onDestroy and
				// the next resume do not run it again.
				current = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
				mRunnable = null;
			}
		};
		// Restores ringer and volume after 4000 ms, or at once if onDestroy runs first.
		mHandler.postDelayed(mRunnable, 4000);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The body and the close text dismiss the popup. The header and the look text open
		// WelcomeActivity with from set to pushNewMessage. Any other id does nothing.
		if (id == AppResourceIds.ll_window_top_body || id == AppResourceIds.tv_window_top_close) {
			finish();
		} else if (id == AppResourceIds.rv_window_top || id == AppResourceIds.tv_window_top_look) {
			Intent intent = new Intent(WindowTopActivity.this, WelcomeActivity.class);
			intent.putExtra("from", "pushNewMessage");
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving within the 4 s window restores the ringer and volume immediately.
		if (mHandler != null) {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
				mRunnable.run();
				mRunnable = null;
			}
			mHandler = null;
		}

		if (mReceiver != null) {
			// The ignored exception covers unregistering a receiver that is not registered.
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}

		// Removing the timer stops finish from being posted to a destroyed activity. Nulling the
		// runnable means a later call skips the removal.
		if (startLockingHandler != null) {
			if (startLockingRunnable != null) {
				startLockingHandler.removeCallbacks(startLockingRunnable);
				startLockingRunnable = null;
			}
			startLockingHandler = null;
		}
	}
}
