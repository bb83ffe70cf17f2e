/*
 * Plays a bundled intro video full-screen and then routes the user onward into the app. Playback
 * starts in surfaceCreated once the SurfaceView has a surface. Every route out calls release
 * before enterApp picks the next activity and finishes this one. The MediaPlayer field is the
 * shared state: it exists only from surface creation until the first release, and release nulls it
 * so later calls do nothing. Video end, the skip button and the back key lead through release and
 * enterApp, while surface loss, onStop and onDestroy only release.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.avatar.AppPreferences;
import com.app.ui.ALWBaseActivity;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class WelcomeVideoActivity extends ALWBaseActivity implements SurfaceHolder.Callback {

	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	Button mVideoBtn;
	private MediaPlayer mMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.welcome_video_activity_layout);
		mSurfaceView = (SurfaceView) findViewById(AppResourceIds.surface_view);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Push-buffer type lets the player draw frames straight into this surface on older
		// platform levels.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mSurfaceHolder.addCallback(this);
		mVideoBtn = (Button) findViewById(AppResourceIds.video_btn);
		mVideoBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				release();
				enterApp();
			}
		});
		// The skip button starts hidden.
		mVideoBtn.setVisibility(View.GONE);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new player is built each time a surface appears, because release frees the previous
		// one.
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setDisplay(mSurfaceHolder);
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				release();
				enterApp();
			}
		});
		// Returning false makes MediaPlayer call the completion listener after an error, so a
		// failed playback still releases and enters the app.
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		AssetManager am = getAssets();
		if (am != null) {
			try {
				// The asset is opened as a descriptor with offset and length because it sits
				// inside the package file. Since prepare is synchronous, start follows at once. If
				// opening or preparing throws, the trace is printed and no video plays.
				AssetFileDescriptor afd = am.openFd("alw.mp4");
				if (afd != null) {
					mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		release();
	}

	/**
	 * Stops the player first when it is playing, then frees it. With the field already null, a
	 * call only reassigns null.
	 */
	final void release() {
		try {
			if (mMediaPlayer != null) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.release();
			}
			mMediaPlayer = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	final void initAnim() {
		// Fades the skip button's alpha from 0 to 1 over 1500 ms. The null check covers a run
		// before onCreate assigns the button.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Float alpha = (Float) animation.getAnimatedValue();
				if (null != mVideoBtn) {
					ViewHelper.setAlpha(mVideoBtn, alpha);
				}
			}
		});
		animator.setDuration(1500L);
		animator.start();
	}

	/**
	 * Picks the next screen. A user who is not the current member goes to RegisterActivity when
	 * isInitClient is set, otherwise to LoginActivity. A current member goes to HomeActivity.
	 * Login and Home receive this activity's intent extras, and finish then removes this screen
	 * from the back stack.
	 */
	final void enterApp() {
		AppPreferences appPreferences = AppPreferences.getInstance();
		if (!isCheckCurrentMember()) {
			if (appPreferences.isInitClient()) {
				startActivity(new Intent(mContext, RegisterActivity.class));
			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtras(getIntent());
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
		}
		// While the welcome-guide flag is still set, the new-mail vibrate preference is switched
		// off.
		if(appPreferences.isShowWelcomeVideoGuide()){
			appPreferences.setNewMailVibrate(false);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		release();
		// The guide flag is cleared only here, after enterApp has already read it, since finish
		// precedes onDestroy.
		AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same exit as the skip button before the default key handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			release();
			enterApp();
		}
		return super.onKeyDown(keyCode, event);
	}

}
