/*
 * Prompt asking the user to upload a portrait. OK hands this dialog to the host activity's crop
 * picker as its image listener. The picked file is then streamed to the upload API, and a good
 * reply updates the current user and the stored thumbnail URL. One shared instance serves every
 * caller. showDialog records the activity that later shows and hides the loading indicator, so it
 * must run before any click or network callback.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.avatar.AppPreferences;
import com.app.helper.ToastUtil;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.ALWBaseActivity;
import com.base.util.file.FileLogger;
import com.base.util.http.ApiListener;
import com.base.widget.OnImageAddListener;

import java.io.File;
import java.io.FileInputStream;

/**
 * Asks a man without a portrait to upload one; OK opens the crop picker and uploads the result.
 */
public class ManUploadPortrait extends FramelessDialog implements View.OnClickListener,
		OnImageAddListener, ApiListener {
	/**
	 * Created lazily by getInstance and never cleared, so every caller shares its state.
	 */
	private static ManUploadPortrait instance;
	private ALWBaseActivity activity;

	public static ManUploadPortrait getInstance() {
		if (instance == null) {
			instance = new ManUploadPortrait();
		}
		return instance;
	}

	public void showDialog(FragmentManager manager, Context context) {
		// Overwritten on every call, so the callbacks below use whichever activity showed the
		// dialog last.
		activity = (ALWBaseActivity) context;
		// Skips show when this shared fragment is already attached, so a second call only updates
		// the activity.
		if (!isAdded()) {
			show(manager, "manUploadPortrait");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.man_upload_userportriait_dialog, container, false);
		v.findViewById(AppResourceIds.man_upload_userportrait_cancle).setOnClickListener(this);
		v.findViewById(AppResourceIds.man_upload_userportrait_ok).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Dismisses before acting on either button. OK then opens the picker with this as its
		// listener, so the result arrives in onAddImageFinish.
		dismiss();
		if (v.getId() == AppResourceIds.man_upload_userportrait_ok) {
			activity.showInsertCropHeadImageDialog(this);
		}
	}

	@Override
	public void onAddImageFinish(String filePath, Bitmap bitmap) {
		try {
			FileInputStream stream = new FileInputStream(new File(filePath));
			// If the file can't be opened, the exception is only printed, so no request starts and
			// no loading indicator appears.
			RequestManager.getInstance().send(new UploadImgRequest(1, stream,
					FileLogger.getFileKey(filePath)), UploadImgResponse.class, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		activity.showLoadingDialog("正在上传头像中...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		activity.dismissLoadingDialog();
		// A reply of another type, or one without an image, counts as a failure.
		Image image = obj instanceof UploadImgResponse ? ((UploadImgResponse) obj).getImage() : null;
		if (image == null) {
			ToastUtil.show("上传头像失败");
			return;
		}
		User user = ALWApplication.getInstance().getCurrentUser();
		if (user != null) {
			user.setImage(image);
		}
		AppPreferences.getInstance().setImageUrl(image.getThumbnailUrl());
		ToastUtil.show("上传头像成功");
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode, String msg) {
		activity.dismissLoadingDialog();
		ToastUtil.show("上传头像失败");
	}
}
