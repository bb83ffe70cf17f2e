/*
 * Handles the result of uploading the user's avatar for an UploadUserImage owner. When the upload
 * starts, it shows the owner's loading dialog; success and failure both dismiss it and call
 * owner.onUploadFinished. A successful response that carries an image updates the current user,
 * shows a toast, cancels the owner's pending task and saves the thumbnail URL in preferences. It
 * may then open TranscribeVoiceActivity.
 */
package com.app.widget;

import android.content.Intent;
import android.text.TextUtils;

import com.app.ALWApplication;
import com.app.helper.ToastUtil;
import com.app.avatar.AppPreferences;
import com.app.model.Image;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.analytics.agent.Analytics;

class UploadImageCallback implements ApiListener{
	final UploadUserImage owner;

	UploadImageCallback(UploadUserImage object){
		owner = object;
	}

    @Override
    public void onSuccess(String url, Object response) {
    	owner.loadingHost.dismissLoadingDialog();
    	if(response!= null && response instanceof UploadImgResponse) {
    		UploadImgResponse uploadRsp= (UploadImgResponse) response;
    		if(uploadRsp!= null && uploadRsp.getImage() != null) {
    			Image img = uploadRsp.getImage();
    			if(img == null)
    				return;
    			User user =ALWApplication.getInstance().getCurrentUser();
    			if(user != null) {
    				user.setImage(img);     					
    			}
    			ToastUtil.show("上传头像成功");						
    			
    			// Cancellation needs both handler and pendingTask; if either is null it is
    			// skipped.
    			if(owner.handler != null && owner.pendingTask != null) {
    				owner.handler.removeCallbacks(owner.pendingTask);
    			}
    			AppPreferences.getInstance().setImageUrl(img.getThumbnailUrl());
				if(ALWApplication.getInstance().getCurrentUser()!=null){
			    	ReplyCfg conf = ToastUtil.getReplyCfg();	
			    	// TranscribeVoiceActivity opens only when three conditions hold: the reply
			    	// config has noImgUploadVoice equal to 1, the current user's gender is 1, and
			    	// no voice URL is configured. The activity receives "avoidNoHead" as its
			    	// "from" extra.
			    	if (conf!=null&&conf.getNoImgUploadVoice()==1
			    				&& ALWApplication.getInstance().getCurrentUser().getGender() == 1
			    				&& TextUtils.isEmpty(conf.getVoiceUrl())) {
			    			//埋点
							Analytics.onEvent(owner.context, "noHeadChoiceGo");
			    			Intent intent = new Intent(owner.context,TranscribeVoiceActivity.class);
			    			intent.putExtra("from", "avoidNoHead");
			    			owner.context.startActivity(intent);
			    	}
				}
    		}
    	}
    	// These calls also run when the response is not an UploadImgResponse or carries no image.
    	// In that case the dialog closes and the owner finishes without any change to the user.
    	owner.loadingHost.dismissLoadingDialog();
    	owner.onUploadFinished();
    }

    @Override
    public void onResponeStart(String url) {
    	owner.loadingHost.showLoadingDialog("正在上传头像中...");
    }

    @Override
    public void onLoading(String url, long total, long current) {
    }

    @Override
    public void onFailure(String url, Throwable error, int errorNo, String strMsg) {
		// A server message, when present, is shown in place of the generic failure toast.
		if (! StringUtils.isEmpty(strMsg)){
			ToastUtil.show(strMsg);
		}else{
			ToastUtil.show("加载失败");
		}
    	
    	owner.loadingHost.dismissLoadingDialog();
    	owner.onUploadFinished();
    }
}
