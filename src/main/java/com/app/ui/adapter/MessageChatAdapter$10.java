/*
 * Blurs a bitmap delivered by a Volley image request.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;

import com.app.helper.ToastUtil;
import com.birdslove.android.jni.ImageBlur;
import com.android.volley.Response;

class MessageChatAdapter$10 implements Response.Listener<Bitmap> {
    final MessageChatAdapter adapter;

    MessageChatAdapter$10(MessageChatAdapter this$0) {
        this.adapter = this$0;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // A null bitmap, a set onStateChange flag or a toast on screen each skip the blur
        // entirely; otherwise 15 is passed along unchanged.
        if (bitmap != null && !this.adapter.onStateChange && !ToastUtil.isShowing()) {
            ImageBlur.blurBitMap(bitmap, 15);
        }
    }
}
