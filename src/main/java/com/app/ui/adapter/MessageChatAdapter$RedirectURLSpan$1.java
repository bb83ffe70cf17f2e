/*
 * Uploads an image once it has been added. After optional debug logging of the path and bitmap, it
 * passes the path and the adapter's returnUploadType to the adapter's upload.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;

import com.base.util.Logger;
import com.base.widget.OnImageAddListener;

class MessageChatAdapter$RedirectURLSpan$1 implements OnImageAddListener {
    final MessageChatAdapter$RedirectURLSpan span;

    MessageChatAdapter$RedirectURLSpan$1(MessageChatAdapter$RedirectURLSpan this$1) {
        this.span = this$1;
    }

    @Override
    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
        if (Logger.DEBUG) {
            Logger.info("imagePath =========" + imagePath + " bitmap " + bitmap);
        }
        // Only the path is uploaded; the bitmap is used for logging alone. returnUploadType is
        // read when the callback fires, not when the listener was created.
        this.span.adapter.upload(imagePath, this.span.adapter.returnUploadType);
    }
}
