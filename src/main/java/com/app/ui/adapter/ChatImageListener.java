/*
 * Volley image callback that shows a loaded bitmap in its ImageView only while the view's tag
 * still holds the requested URL, optionally passing the bitmap through a filter first.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.base.util.image.ImageUtils;

/**
 * 聊天图片：可先交给 filter 处理（如模糊，处理的是副本），仍属于这一行时才显示。
 */
class ChatImageListener implements ImageLoader.ImageListener {
    final ImageView view;
    final Response.Listener<Bitmap> filter;

    ChatImageListener(ImageView view, Response.Listener<Bitmap> filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // A null bitmap comes from the immediate call made before the load finishes. A URL that
        // differs from the view's tag means the view now shows another image, so the late result
        // is dropped.
        if (bitmap == null || !ImageUtils.isSameUrl((String) view.getTag(), response.getRequestUrl())) {
            return;
        }
        if (filter != null) {
            // Copying to a mutable ARGB_8888 bitmap lets the filter draw on it without changing
            // the loader's original.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            filter.onResponse(bitmap);
        }
        view.setImageBitmap(bitmap);
    }

    /**
     * Errors leave the view as it is.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
