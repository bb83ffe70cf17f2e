/*
 * Volley image callback for the say-hello popup's avatar. On error it logs in debug builds and
 * asks the popup to load the next user. A response with a bitmap sets the image and tells the
 * popup the avatar is ready.
 */
package com.app.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.base.util.Logger;

class PopupSayHelloAvatarListener implements ImageLoader.ImageListener{
	final PopupSayHelloView view;
	final ImageView avatarView;

	PopupSayHelloAvatarListener(PopupSayHelloView obj,
			ImageView avatar){
		view = obj;
		avatarView = avatar;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(Logger.DEBUG) {
			Logger.debug(PopupSayHelloView.TAG, "getMemberBase 下载头像失败，切换下一用户 ");
		}
		view.loadNextUser();
	}
	@Override
	public void onResponse(ImageLoader.ImageContainer response,
			boolean isImmediate) {
		// Volley can deliver an immediate response with a null bitmap before the real one arrives,
		// so only a non-null bitmap counts as loaded.
		Bitmap bitmap = response.getBitmap();
		if(bitmap != null) {
			avatarView.setImageBitmap(bitmap);
			view.onAvatarLoaded();
		} 		
	}		
}
