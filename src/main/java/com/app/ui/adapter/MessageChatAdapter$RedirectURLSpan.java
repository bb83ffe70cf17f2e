/*
 * URLSpan for links in chat text that replaces the default click with app actions, chosen by
 * matching the lower-cased URL. The checks run in a fixed order, so upload links are matched
 * before the others.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.SoldierAuthActivity;
import com.base.util.Logger;

/**
 * 聊天文字中的链接：网页打开网页，上传图片/头像的链接打开选图并上传，其余跳到对应页面。
 */
class MessageChatAdapter$RedirectURLSpan extends URLSpan {
    final MessageChatAdapter adapter;

    MessageChatAdapter$RedirectURLSpan(MessageChatAdapter adapter, String url) {
        super(url);
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        if (Logger.DEBUG) {
            Logger.info("重定向url RedirectURLSpan " + url);
        }
        // A span without a URL does nothing.
        if (url == null) {
            return;
        }
        String lower = url.toLowerCase();
        if (lower.contains("uploaduserportrait") || lower.contains("uploadimg")) {
            // javascript:window.alw.uploadImg(n) 上传类型为 n，上传头像为 1
            String arg = url.replaceAll("[^0-9]", "");
            adapter.returnUploadType = lower.contains("uploadimg") && arg.length() > 0 ? Integer.parseInt(arg) : 1;
            adapter.context.showInsertPictureDialog(new MessageChatAdapter$RedirectURLSpan$1(this));
        } else if (lower.contains("prove_upload.jwml")) {
            adapter.context.startActivity(new Intent(adapter.context, SoldierAuthActivity.class));
        } else if (lower.contains("javascript:window.alw.switch2setting()")) {
            adapter.context.startActivity(new Intent(adapter.context, AvoidInterferenceActivity.class));
        } else if (lower.startsWith("http://") || lower.startsWith("https://")) {
            // Web links open the original URL, not the lower-cased copy, so the case of paths is
            // kept; any URL matching no branch is ignored.
            adapter.context.showWebViewActivity(url, "");
        }
    }
}
