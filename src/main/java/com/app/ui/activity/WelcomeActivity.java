/*
 * Shows the splash layout for 1500 ms, then picks the next screen: the guide video on first run,
 * home when a member is logged in, registration when the client is initialised, and login
 * otherwise. Every branch except registration forwards the launch intent's extras.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.app.LayoutIds;
import com.app.avatar.AppPreferences;
import com.app.ui.ALWBaseActivity;

/**
 * 启动页：首次运行播放引导视频，否则按 WelcomeVideoActivity.enterApp() 的规则进入首页、注册或登录，
 * 带上启动时的 extras（如 from）。
 */
public class WelcomeActivity extends ALWBaseActivity {

	private static final long DELAY_MILLIS = 1500L;

	private final Handler handler = new Handler();

	private final Runnable enterTask = new Runnable() {
		@Override
		public void run() {
			enterApp();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.welcome_layout);
		handler.postDelayed(enterTask, DELAY_MILLIS);
	}

	private void enterApp() {
		AppPreferences appPreferences = AppPreferences.getInstance();
		Intent intent;
		// The guide check comes before the login check, so a first run always sees the video even
		// with a logged-in member.
		if (appPreferences.isShowWelcomeVideoGuide()) {
			intent = new Intent(mContext, WelcomeVideoActivity.class);
			intent.putExtras(getIntent());
		} else if (isCheckCurrentMember()) {
			intent = new Intent(mContext, HomeActivity.class);
			intent.putExtras(getIntent());
		} else if (appPreferences.isInitClient()) {
			intent = new Intent(mContext, RegisterActivity.class);
		} else {
			intent = new Intent(mContext, LoginActivity.class);
			intent.putExtras(getIntent());
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending task stops enterApp from starting a screen after this one is gone,
		// for example when back is pressed during the delay.
		handler.removeCallbacks(enterTask);
	}
}
