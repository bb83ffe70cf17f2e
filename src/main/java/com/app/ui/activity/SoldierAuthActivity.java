/*
 * Lets the member pick and crop a photo of the soldier's card, uploads it as upload type 3, and
 * shows the verification state of the current user. photoPath, set only by the crop dialog's
 * callback, links the pick to the submit button. The upload's outcome arrives through the
 * ApiListener callbacks, which mark the state as pending locally.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;
import com.base.widget.OnImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/** Soldier verification: the member picks a photo of the soldier's card and uploads it for review. */
public class SoldierAuthActivity extends ALWBaseActivity implements ApiListener {
	/** Upload type of a soldier's card photo (1 is the head photo). */
	private static final int TYPE_SOLDIER_PROOF = 3;
	/**
	 * Path of the last cropped photo; it stays null until the member picks one, and submit refuses
	 * to upload while it is empty.
	 */
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.soldier_auth_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("军人认证");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ImageView photo = (ImageView) findViewById(AppResourceIds.upload_photo_image);
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInsertCropHeadImageDialog(new OnImageAddListener() {
					@Override
					public void onAddImageFinish(String savePath, Bitmap bm) {
						photoPath = savePath;
						photo.setImageBitmap(bm);
					}
				});
			}
		});
		findViewById(AppResourceIds.submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(photoPath)) {
					ToastUtil.show("请先上传军人证件照片");
					return;
				}
				// Opening the stream throws FileNotFoundException, an IOException, if the cropped
				// file is gone; then only a toast is shown and nothing is sent.
				try {
					File file = new File(photoPath);
					RequestManager.getInstance().send(new UploadImgRequest(TYPE_SOLDIER_PROOF, new FileInputStream(file), file.getName()),
							UploadImgResponse.class, SoldierAuthActivity.this);
				} catch (IOException e) {
					ToastUtil.show("照片读取失败");
				}
			}
		});
		User user = ALWApplication.getInstance().getCurrentUser();
		// No current user shows state 0, the upload prompt.
		showState(user != null ? user.getIsVerifyServiceman() : 0);
	}

	/**
	 * State 1 is verified and 2 is submitted and awaiting review; any other value shows the upload
	 * prompt.
	 */
	private void showState(int state) {
		((TextView) findViewById(AppResourceIds.soldier_information)).setText(
				state == 1 ? "已通过军人认证" : state == 2 ? "证件已提交，等待审核" : "上传军人证件照片，通过审核后获得军人认证");
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		// A response without an image counts as a failed upload, and the state is left unchanged.
		if (((UploadImgResponse) object).getImage() == null) {
			ToastUtil.show("上传失败");
			return;
		}
		ToastUtil.show("上传成功，等待审核");
		User user = ALWApplication.getInstance().getCurrentUser();
		if (user != null) {
			// The current user is set to state 2 locally, so this and other screens show the
			// pending state without reloading the user.
			user.setIsVerifyServiceman(2);
		}
		showState(2);
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		ToastUtil.show(!TextUtils.isEmpty(strMsg) ? strMsg : "上传失败");
	}
}
