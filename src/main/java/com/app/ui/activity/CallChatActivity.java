/*
 * Shows an incoming-call screen with the caller's photo and nickname and a looping ring sound,
 * then either plays the caller's first video or runs a 15-second ring countdown. onCreate reads
 * the UserBase extra and initView binds it. When a video exists, videoRequestStart downloads it
 * and playVideo plays it. Once the player is prepared, videoTimerStart pauses the video partway
 * through and hands off to listenVideo, which opens the login screen or a payment dialog. The
 * hang-up button, both timers, video completion and the dialog choices all close through
 * finishActivity, which sends a cancel request unless listenVideo has cleared isSendMsg.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.Response;

import com.base.util.http.FileDownloadRequest;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.request.CancelVideoRequest;
import com.app.ui.MediaPlayerActivity;
import com.app.widget.UniversalVideoView;
import com.app.widget.dialog.PayTypeListener;
import com.app.widget.dialog.PaySelectDialog;
import com.base.BaseApplication;
import com.base.callback.PlaySoundListener;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;

import java.util.List;

public class CallChatActivity extends MediaPlayerActivity implements PlaySoundListener {
	private UserBase userBase;
	/**
	 * Pixel size read from a dimension resource, used as both width and height when the avatar is
	 * loaded.
	 */
	private int userImgWh;
	/**
	 * Decoded once and passed to the image listener for both of its image arguments.
	 */
	private Bitmap defaultBitmap;
	private ImageView userImage;
	private TextView nickName;
	private TextView tv_hangup;
	private TextView tv_listen;
	private CountDownTimer countDownTimer;
	private CountDownTimer videoTimer;
	UniversalVideoView videoview_chat;
	String videoUrl;//视频地址
	/**
	 * 暂停前播放的位置，用于重新播放时从当前位置开始播放
	 */
	private int currentPosition;
	/**
	 * Only listenVideo sets this to false, and the hang-up button sets it back to true.
	 */
	boolean isSendMsg = true;//关闭页面时是否发送取消视频请求


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.activity_call_chat);
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableResources.user_icon_default);
		userImgWh = (int) ALWApplication.getInstance().getResources().getDimension(Dimen.call_chat_w);
		setPlaySoundListener(this);

		Intent intent = getIntent();
		// The instanceof check keeps the cast from throwing. A missing or mistyped extra leaves
		// userBase null, so initView then skips binding, the video and the countdown.
		if (null != intent && intent.hasExtra("userBase") && null != intent.getSerializableExtra("userBase") && intent.getSerializableExtra("userBase") instanceof UserBase) {
			this.userBase = (UserBase) getIntent().getSerializableExtra("userBase");
		}
		// Must run after userBase is read, because initView binds it and picks between video and
		// countdown.
		this.initView();
	}

	/**
	 * 初始化 videoView 控件
	 */
	private void initVideoView() {
		videoview_chat = (UniversalVideoView) this.findViewById(AppResourceIds.videoview_chat);
		videoview_chat.setFitXY(true);//视频满屏显示
	}

	private void initView() {
		// Runs first so that videoview_chat exists before the branches below set its visibility.
		initVideoView();

		userImage = (ImageView) this.findViewById(AppResourceIds.circleImageView);
		nickName = (TextView) this.findViewById(AppResourceIds.nick_name);
		tv_hangup = (TextView) this.findViewById(AppResourceIds.tv_hangup);
		tv_listen = (TextView) this.findViewById(AppResourceIds.tv_listen);

		if (null != userBase) {
			if (null != userBase.getImage() && !TextUtils.isEmpty(userBase.getImage().getThumbnailUrl())) {
				String imageUrl =userBase.getImage().getThumbnailUrl();
				// Only URLs starting with "http" (which includes https) are loaded; anything else
				// keeps the layout's own image.
				if (imageUrl.startsWith("http") && !StringUtils.isEmpty(imageUrl)) {
					userImage.setTag(imageUrl);
					ALWApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageUtils.getImageListener(userImage, defaultBitmap, defaultBitmap), this.userImgWh, this.userImgWh, true);
				}
			}
			if (!TextUtils.isEmpty(userBase.getNickName())) {
				this.nickName.setText(userBase.getNickName());
			}

			List<UserVideo> userVideos = userBase.getVideoViews();
			// Only the first video is used. A null or empty list, or a null first entry, falls
			// back to the 15-second countdown with the video view hidden.
			if(null != userVideos && userVideos.size() != 0){
				UserVideo userVideo = userVideos.get(0);
				if(null != userVideo){
					videoUrl = userVideo.getVideoUrl();
					// The download completes asynchronously, and the view is made visible before
					// any path is set on it.
					videoRequestStart();

					videoview_chat.setVisibility(View.VISIBLE);
				}else{
					countDown();
					videoview_chat.setVisibility(View.GONE);
				}
			}else{
				countDown();
				videoview_chat.setVisibility(View.GONE);
			}

		}

		tv_hangup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets the flag in case listenVideo cleared it, so hanging up sends the cancel
				// request whenever userBase is set.
				isSendMsg = true;
				finishActivity();
				ToastUtil.show("已拒绝，通话结束");
			}
		});

		tv_listen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listenVideo();
			}
		});
	}

	/**
	 * 视频下载请求，完成后播放视频
	 */
	FileDownloadRequest videoRequest;

	/**
	 * 请求视频
	 */
	private void videoRequestStart(){
		// On success the downloaded path replaces videoUrl. On error videoUrl keeps the remote
		// address, which playVideo then passes to the view unchanged.
		videoRequest = new FileDownloadRequest(BaseApplication.getApp().getRequestQueue(), videoUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String videoPath) {
				videoUrl = videoPath;
				playVideo();
				// Cleared after either outcome so that onDestroy only cancels a download that is
				// still pending.
				videoRequest = null;
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				playVideo();
				videoRequest = null;
			}
		});
	}

	/**
	 * 展示视频
	 */
	final void playVideo(){
		// videoview_chat is nulled in onDestroy, so it is found here again when missing.
		if(null == videoview_chat){
			initVideoView();
		}
		//(2)指定播放源
		if(StringUtils.isEmpty(videoUrl)){
			videoview_chat.setVisibility(View.GONE);
			countDown();
		}else{
			videoview_chat.requestFocus();
			videoview_chat.setVideoPath(videoUrl);
			videoview_chat.start();
			//(4)监听各种事件，最主要是监听是否错误以及播放结束
			videoview_chat.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Starts the video timer from the clip length reported by the prepared player;
					// see videoTimerStart for how that length is cut.
					videoTimerStart(mp.getDuration());
				}
			});

			//当视频播放完成后，会触发事件
			videoview_chat.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Reached only if the clip ends before the video timer fires; the screen
					// closes with the cancel request still enabled.
					finishActivity();
					ToastUtil.show("连接超时，已挂断");
				}
			});

			//当视频加载、播放错误，会触发此事件
			videoview_chat.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					videoview_chat.setVisibility(View.GONE);
					// If the player was already prepared, videoTimer exists and is left to drive
					// listenVideo, so no second timer is started. Returning true marks the error
					// as handled, so MediaPlayer does not go on to call the completion listener.
					if (null == videoTimer) {
						countDown();
					}
					return true;
				}
			});

		}
	}

	/**
	 * 15s 倒计时,若15s内无接通，倒计时结束后挂断
	 */
	private void countDown() {
		// 15000 ms total in 1000 ms steps; onTick does nothing, so only onFinish has any effect.
		this.countDownTimer = new CountDownTimer(15*1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				finishActivity();
				ToastUtil.show("连接超时，已挂断");
			}
		};
		countDownTimer.start();
	}

	/**
	 * 播放视频 timer，结束后暂停视频并进入听录支付
	 */
	private void videoTimerStart(int duration){
		// Example: a 30000 ms clip gives 30, which is over 5 and is halved to 15, so the timer
		// runs 15000 ms. A 4000 ms clip stays at 4 seconds. A duration under 1000 ms, or -1 when
		// unknown, gives 0, and the timer finishes at once.
		int time = duration / 1000;
		Logger.debug("Test", "videoTimer--1:"+time);
		if(time > 5){
			time = time / 2;
		}
		Logger.debug("Test", "videoTimer--2:"+time);
		this.videoTimer = new CountDownTimer(time*1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// Guards against a view that was nulled by onDestroy.
				if (null != videoview_chat) {
					videoview_chat.pause();
				}
				listenVideo();
			}
		};
		videoTimer.start();
	}

	/**
	 * 听录视频、支付选择
	 */
	final void listenVideo() {
		// Cleared before any finishActivity on this path, so leaving through login or payment
		// sends no cancel request.
		isSendMsg = false;
		// Stops both timers so that neither can close the screen or re-enter this method while the
		// login screen or dialog is showing.
		cancelTimers();
		// With no logged-in user, opens WelcomeActivity with a "from" extra and closes this
		// screen.
		if (ALWApplication.getInstance().getCurrentUser() == null) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("from", "callChatMessage");
			this.startActivity(intent);
			finishActivity();
		} else {
			// Both payment choices only log and close this screen, with isSendMsg still false.
			PaySelectDialog fragment = PaySelectDialog.newInstance("1", 0);
			fragment.setListener(new PayTypeListener() {

				@Override
				public void onWeixinClick() {
					Logger.debug("Test", "onWeixinClick");
					finishActivity();
				}

				@Override
				public void onAlipayClick() {
					Logger.debug("Test", "onAlipayClick");
					finishActivity();
				}
			});
			fragment.showDialog(getSupportFragmentManager(), this);
		}
	}

	/** Stops the ring's countdown and the video timer, whichever runs. */
	final void cancelTimers() {
		// Null checks are needed because either timer may never have been created, depending on
		// which branch initView took.
		if(null != countDownTimer){
			countDownTimer.cancel();
		}
		if(null != videoTimer){
			videoTimer.cancel();
		}
	}

	/**
	 * 退出当前页面
	 */
	final void finishActivity(){
		cancelTimers();
		// The cancel request needs userBase for its id and is skipped once listenVideo has cleared
		// the flag.
		if (null != userBase && isSendMsg) {
			RequestManager.getInstance().send(new CancelVideoRequest(userBase.getId(), "2"));
		}
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the back key, so this screen can only be left through the buttons, the timers,
		// the video or the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stops any sound that is already playing before the ring asset is started again, so
		// returning to the screen does not layer two rings.
		if (isPlaying()) {
			stop();
		}
		play("file:///android_asset/live_call_sound.mp3");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the base class's sound player before saving where the video stopped.
		this.release();
		//(2)获取当前播放位置
		if (null != videoview_chat) {
			currentPosition = videoview_chat.getCurrentPosition();
		}
		Logger.debug("Test", "onPause--currentPosition:"+currentPosition);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A position of 0 means nothing was saved or the video never advanced, so playback is
		// resumed only when a real position is stored.
		if (null != videoview_chat && currentPosition != 0) {
			//(3)跳转到当前位置
			videoview_chat.seekTo(currentPosition);
			//(4)开始播放
			videoview_chat.start();
		}
		Logger.debug("Test", "onRestart--currentPosition:"+currentPosition);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		this.reStart();
	}

	public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
		return false;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stops and releases the sound player. Returning false tells MediaPlayer the error was not
		// handled.
		this.stop();
		this.release();
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
	}

	@Override
	protected void onDestroy() {
		// Releases the sound player and cancels the timers so none of them can close the screen
		// after destruction. Cancelling a pending Volley request stops its listeners from running
		// and calling playVideo.
		super.onDestroy();
		this.release();
		cancelTimers();
		if (null != videoRequest) {
			videoRequest.cancel();
		}
		if (null != videoview_chat) {
			videoview_chat = null;
		}
	}
}
