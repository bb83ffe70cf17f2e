/*
 * Volley callback that puts a downloaded avatar into the video popup's image view and then calls
 * onAvatarLoaded. Load errors are ignored, so the popup gets no callback when the download fails.
 */
package com.app.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class PopupVideoAvatarListener implements ImageLoader.ImageListener {
    final PopupVideoView view;
    final ImageView avatarView;

    PopupVideoAvatarListener(PopupVideoView object, ImageView widget) {
        view = object;
        avatarView = widget;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // An immediate Volley response may carry a null bitmap before the real image arrives; only
        // a non-null bitmap triggers the callback.
        Bitmap bitmap = response.getBitmap();
        if (null != bitmap) {
            avatarView.setImageBitmap(bitmap);
            view.onAvatarLoaded();
        }
    }
}
