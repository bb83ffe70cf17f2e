/*
 * Shows an outgoing video-call screen with the callee's photo and name, a front-camera preview and
 * a ring sound, driven by a 25-second countdown. onCreate asks the server whether the current user
 * has paid (onSuccess stores the answer in isPay), builds the views and starts the countdown in
 * initView, and then reads the UserBase extra; without it the screen closes at once with no cancel
 * request. The countdown changes the status text for unpaid users at 22 seconds left. At 20
 * seconds left it hangs up for paid users, or otherwise shows a wait dialog offering cancel or
 * payment, and it closes the screen when it ends. The camera buttons close, reopen and switch the
 * camera, sharing the camera field and currentCameraType.
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.ColorResources;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.UserBase;
import com.app.model.request.CancelVideoRequest;
import com.app.model.request.IsPayRequest;
import com.app.model.response.IsPayResponse;
import com.app.ui.MediaPlayerActivity;
import com.app.widget.dialog.VideoWaitDialog;
import com.app.widget.dialog.VideoWaitListener;
import com.app.widget.viewflow.CameraView;
import com.base.callback.PlaySoundListener;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;

import java.io.IOException;

public class CallChatCameraActivity extends MediaPlayerActivity implements PlaySoundListener, ApiListener {
	private UserBase userBase;
	private int userImgWh;
	private Bitmap defaultBitmap;
	private ImageView userHeadPhoto;
	private ImageView iv_finish;
	private TextView tv_nickName;
	TextView tv_des;
	TextView tv_camera_close;
	private TextView tv_camera_change;
	private CountDownTimer countDownTimer;
	/**
	 * FRONT and BACK are this class's own flags, not device camera ids; openCamera maps them to
	 * ids.
	 */
	private static final int FRONT = 1;//前置摄像头标记
	private static final int BACK = 2;//后置摄像头标记
	/**
	 * Stays -1 until openCamera first runs. After that it holds the last type requested, even if
	 * that open returned null.
	 */
	private int currentCameraType = -1;//当前打开的摄像头标记
	private CameraView cameraView;//camera预览界面
	/**
	 * Null means no camera is open, and the close/open button uses this to decide which way to
	 * toggle.
	 */
	Camera camera;//camera实例
	boolean isSendMsg = true;//关闭页面时是否发送取消视频请求
	/**
	 * Stays false until the isPay response arrives. If the server has not answered by the
	 * 20-second tick, the unpaid branch runs.
	 */
	boolean isPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.activity_call_chat_camera);
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(), DrawableResources.user_icon_default);
		userImgWh = (int) ALWApplication.getInstance().getResources().getDimension(Dimen.call_chat_camera_w);
		// The result arrives asynchronously in onSuccess. With no logged-in user nothing is sent,
		// and isPay stays false.
		checkIsPay();
		// The countdown starts here, before userBase is checked; when userBase is missing,
		// finishActivity below cancels it.
		this.initView();
		setPlaySoundListener(this);

		Intent intent = getIntent();
		if (null != intent && intent.hasExtra("userBase") && null != intent.getSerializableExtra("userBase") && intent.getSerializableExtra("userBase") instanceof UserBase) {
			this.userBase = (UserBase) getIntent().getSerializableExtra("userBase");
		}

		if (null != userBase) {
			bindUserInfo();
			try {
				// When no front camera exists, openCamera returns null, the next line throws, the
				// catch absorbs it and cameraView receives null. Camera.open also throws if the
				// device is held elsewhere.
				camera =  openCamera(FRONT);
				camera.setDisplayOrientation(90);//展示方向
			} catch (Exception e) {
				e.printStackTrace();
			}
			cameraView = (CameraView) this.findViewById(AppResourceIds.cameraview);
			cameraView.setCamera(camera);
		} else {
			// Without a callee there is no id for the cancel request, so the flag is cleared
			// before closing.
			isSendMsg = false;
			finishActivity();
		}
	}

	/**
	 * 检查用户是否付费
	 */
	private void checkIsPay() {
		if(ALWApplication.getInstance().getCurrentUser() != null){
			RequestManager.getInstance().send(new IsPayRequest(ALWApplication.getInstance().getCurrentUser().getId(), 0), IsPayResponse.class, this);
		}
	}

	private void initView() {
		userHeadPhoto = (ImageView) this.findViewById(AppResourceIds.iv_call_camera_image);
		iv_finish = (ImageView) this.findViewById(AppResourceIds.iv_call_camera_finish);
		tv_nickName = (TextView) this.findViewById(AppResourceIds.tv_call_camera_name);
		tv_des = (TextView) this.findViewById(AppResourceIds.tv_call_camera_desc);
		tv_camera_close = (TextView) this.findViewById(AppResourceIds.tv_call_camera_close);
		tv_camera_change = (TextView) this.findViewById(AppResourceIds.tv_call_camera_change);

		tv_camera_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on whether a camera is held, not on the button text.
				if (null != camera) {
					closeCameraView();//关闭摄像头
					tv_camera_close.setText("开启摄像头");
				} else {
					openCameraView();
					tv_camera_close.setText("关闭摄像头");
				}
			}
		});

		tv_camera_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCamera();//切换摄像头
			}
		});

		iv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isSendMsg = true;
				finishActivity();
			}
		});

		//25s 倒计时：剩余22秒时提示对方已接受，剩余20秒时已付费则挂断，否则弹出等待支付框
		this.countDownTimer = new CountDownTimer(25*1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds are taken by integer division. Example: 22400 ms left gives 22,
				// and 20900 ms left gives 20.
				int count = Integer.parseInt(String.valueOf(millisUntilFinished/1000));
				Logger.debug("Test", "剩余： " + count +" 秒");
				// At 22 seconds left only unpaid users see the text and colour change.
				if(count == 22){
					if(!isPay){
						tv_des.setText("对方已接受,正在等待中...");
						tv_des.setTextColor(getResources().getColor(ColorResources.color_5dbe6d));
					}
				}else if(count == 20){
					// A paid user is hung up with isSendMsg still true, so the cancel request is
					// sent.
					if(isPay){
						finishActivity();
						ToastUtil.show("通话中，请稍后再拨打");
					}else {
						VideoWaitDialog videoWaitDialog = new VideoWaitDialog(new VideoWaitListener() {
							@Override
							public void onClickCancel() {
								isSendMsg = true;
								finishActivity();
							}

							@Override
							public void onClickPay() {
								// Cleared so that leaving after payment sends no cancel request;
								// showPayDialog comes from the base class.
								isSendMsg = false;
								showPayDialog("1");
							}
						});
						// commitAllowingStateLoss lets the dialog be added even after the activity
						// state is saved, where commit would throw IllegalStateException.
						getSupportFragmentManager().beginTransaction().add(videoWaitDialog, "videoWaitDialog").commitAllowingStateLoss();
					}
				}
			}

			@Override
			public void onFinish() {
				// Closes with whatever isSendMsg currently holds; only unpaid users get the toast.
				finishActivity();
				if(!isPay){
					ToastUtil.show("对方已挂断");
				}
			}
		};
		countDownTimer.start();
	}

	/**
	 * 退出当前页面
	 */
	final void finishActivity(){
		if(null != countDownTimer){
			countDownTimer.cancel();
		}
		if (null != userBase && isSendMsg) {
			RequestManager.getInstance().send(new CancelVideoRequest(userBase.getId(), "1"));
		}
		this.finish();
	}

	/**
	 * 打开指定类型的摄像头，找不到时返回 null
	 */
	@SuppressLint("NewApi")
	private Camera openCamera(int currentCameraType){
		Camera camera = null;
		// The loop keeps the last index seen for each facing, so with two front cameras the higher
		// index is opened.
		int cameraCount = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int frontCameraId = -1;
		int backCameraId = -1;
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				frontCameraId = i;
			} else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				backCameraId = i;
			}
		}
		// Records the requested type before knowing whether that side exists; a missing side
		// returns null.
		this.currentCameraType = currentCameraType;
		if (currentCameraType == FRONT && frontCameraId != -1) {
			camera = Camera.open(frontCameraId);
		} else if (currentCameraType == BACK && backCameraId != -1) {
			camera = Camera.open(backCameraId);
		}
		return camera;
	}

	/**
	 * 切换摄像头
	 */
	final void changeCamera() {
		try {
			// When no camera is open, the switch button does nothing.
			if (null != camera) {
				camera.stopPreview();
				// The current camera is released before the other is opened, since a device camera
				// can be held by only one open at a time.
				camera.release();
				// Example: the front camera is open on a device with only a front camera.
				// openCamera(BACK) returns null, the front camera is reopened, and
				// currentCameraType ends as FRONT because openCamera sets it each time.
				if (currentCameraType == FRONT) {
					camera = openCamera(BACK);//切换为后置摄像头
					// If the target side is missing, openCamera returns null and the side that was
					// just released is opened again.
					if (null == camera) {
						camera = openCamera(FRONT);
					}
					camera.setDisplayOrientation(90);
				} else if (currentCameraType == BACK) {
					camera = openCamera(FRONT);//切换为前置摄像头
					if (null == camera) {
						camera = openCamera(BACK);
					}
					camera.setDisplayOrientation(90);
				}
				// setPreviewDisplay can throw IOException, which the catch below absorbs.
				camera.setPreviewDisplay(cameraView.getHolder());//开启指定区域预览
				camera.startPreview();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭摄像头
	 */
	public void closeCameraView() {
		if (null != camera) {
			// The preview view is hidden before the camera is released, and the field is nulled so
			// the toggle knows it is closed.
			cameraView.setVisibility(View.INVISIBLE);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 开启摄像头
	 */
	final void openCameraView() {
		try {
			// Opened here so that cameraView gets an instance; changeCamera below then releases
			// and reopens it.
			camera =  openCamera(FRONT);
			camera.setDisplayOrientation(90);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cameraView.setCamera(camera);
		cameraView.setVisibility(View.VISIBLE);//设置摄像头预览
		// Forcing BACK makes changeCamera take its BACK branch, which reopens the front camera and
		// attaches the preview to the holder.
		currentCameraType = BACK;//设置当前打开的摄像头
		changeCamera();//切换为前置摄像头
	}

	private void bindUserInfo() {
		if (null != userBase.getImage() && !TextUtils.isEmpty(userBase.getImage().getThumbnailUrl())) {
			String imageUrl =userBase.getImage().getThumbnailUrl();
			// Only URLs starting with "http" are loaded; anything else keeps the layout's image.
			if (imageUrl.startsWith("http") && !StringUtils.isEmpty(imageUrl)) {
				userHeadPhoto.setTag(imageUrl);
				ALWApplication.getInstance().getImageLoader().loadImage(imageUrl, ImageUtils.getImageListener(userHeadPhoto, defaultBitmap, defaultBitmap), this.userImgWh, this.userImgWh, true);
			}
		}

		String nickName = userBase.getNickName();
		if (!TextUtils.isEmpty(nickName)) {
			tv_nickName.setText(nickName);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the back key, so the call can only end through the close icon, the countdown or
		// the dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stops any sound that is already playing before the ring asset starts again, so two rings
		// never overlap.
		if (isPlaying()) {
			stop();
		}
		play("file:///android_asset/live_call_sound.mp3");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the sound player; onResume starts the ring again.
		this.release();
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
		this.stop();
		this.release();
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
	}

	@Override
	protected void onDestroy() {
		// Cancels the countdown so it cannot close the screen or add a dialog after destruction,
		// and releases the camera so the device is free again.
		super.onDestroy();
		if(null != countDownTimer){
			countDownTimer.cancel();
		}
		if (null != camera) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		this.release();
	}

	@Override
	public void onResponeStart(String url) {

	}

	@Override
	public void onLoading(String url, long length, long current) {

	}

	@Override
	public void onSuccess(String url, Object response) {
		// Only responses for this path are handled. getIsMsgPayment() equal to 1 sets isPay, and
		// any other value clears it.
		if("/user/isPay".equals(url)){
			if(null != response && response instanceof IsPayResponse){
				IsPayResponse isPay = (IsPayResponse)response;
				if (null != isPay) {
					if (isPay.getIsMsgPayment() == 1) {
						CallChatCameraActivity.this.isPay = true;
					} else {
						CallChatCameraActivity.this.isPay = false;
					}
				}
			}

		}
	}

	@Override
	public void onFailure(String url, Throwable error, int errorNo, String strMsg) {

	}
}
