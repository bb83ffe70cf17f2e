package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;
import com.birdslove.android.jni.ImageBlur;

class BlurredImageListener implements ImageLoader.ImageListener {
	final OnKeyHelloDialog dialog;
	final Bitmap errorBitmap;
	final View targetView;
	final Bitmap fallbackBitmap;

	BlurredImageListener(OnKeyHelloDialog dialog, Bitmap errorBitmap, View targetView, Bitmap fallbackBitmap) {
		this.dialog = dialog;
		this.errorBitmap = errorBitmap;
		this.targetView = targetView;
		this.fallbackBitmap = fallbackBitmap;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// An error with no error bitmap leaves the view unchanged.
		if(this.errorBitmap != null) {
			showBitmap(this.targetView, this.errorBitmap);
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		if(bitmap != null) {
			// The bitmap goes through the blur call before either branch below shows it.
			ImageBlur.blurBitMap(bitmap, 15);
			String tag = (String)this.targetView.getTag();
			// only show the image if the view is still bound to the same url
			if(!StringUtils.isEmpty(tag)) {
				if(ImageUtils.isSameUrl(tag, response.getRequestUrl())) {
					showBitmap(this.targetView, bitmap);
				}
			
			}else {
				// A view with no tag counts as unbound, so the image is shown without a url check.
				showBitmap(this.targetView, bitmap);
			}
		}else if(fallbackBitmap != null){
			showBitmap(this.targetView, this.fallbackBitmap);
		}
	}
	
	/**
	 * An ImageView gets the bitmap as its image; any other view gets it as a background drawable.
	 */
	private void showBitmap(View view, Bitmap bitmap){
		if(view instanceof ImageView) {
			((ImageView)view).setImageBitmap(bitmap);
		}else {
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
	}
}
