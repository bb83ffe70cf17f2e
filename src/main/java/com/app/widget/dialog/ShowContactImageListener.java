/*
 * Volley image callback that sets the loaded bitmap on the given ImageView. An error or an empty
 * response leaves the current image as it is.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ShowContactImageListener implements ImageLoader.ImageListener{
	final ShowContactDialog dialog;
	final ImageView imageView;
	
	ShowContactImageListener(ShowContactDialog dialog, ImageView imageView){
		this.dialog = dialog;
		this.imageView = imageView;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		// A null bitmap is skipped, which covers Volley's immediate callback made before the image
		// has loaded.
		if(bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
