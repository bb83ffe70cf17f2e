/*
 * Opens media from a chat bubble. A non-empty video URL wins and starts the video player;
 * otherwise the adapter's current imageUrl opens a single-image preview with zoom animations.
 */
package com.app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.Analytics;
import com.app.R;
import com.app.Dimen;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.VideoActivity;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

class MessageChatAdapter$7 implements View.OnClickListener {
    final MessageChatAdapter adapter;
    final UserBase val$member;
    final String val$videoUrl;

    MessageChatAdapter$7(MessageChatAdapter this$0, String str, UserBase userBase) {
        this.adapter = this$0;
        this.val$videoUrl = str;
        this.val$member = userBase;
    }

    @Override
    public void onClick(View v) {
        // Video takes priority. An empty video URL falls through to the image check, and if both
        // are empty the tap does nothing.
        if (!StringUtils.isEmpty(this.val$videoUrl)) {
            Analytics.onEvent(this.adapter.context, "clickVideoMsgPlay");
            Intent intent = new Intent(this.adapter.context, VideoActivity.class);
            intent.putExtra("videoUrl", this.val$videoUrl);
            this.adapter.context.startActivity(intent);
        } else if (!StringUtils.isEmpty(this.adapter.imageUrl)) {
            Intent i = new Intent(this.adapter.context, ImagePreviewActivity.class);
            i.putExtra("extra_open_anim_in", R.anim.zoom_enter);
            i.putExtra("extra_close_anim_out", R.anim.zoom_exit);
            i.putExtra("imagePosition", 0);
            // Width and height both come from the same dimension, giving a square size.
            // getDimension returns a float, which the cast truncates.
            i.putExtra("imageWidth", (int) this.adapter.context.getResources().getDimension(Dimen.member_space_list_image_item_width));
            i.putExtra("imageHeight", (int) this.adapter.context.getResources().getDimension(Dimen.member_space_list_image_item_width));
            i.putExtra("userTweetDetailsActivity", true);
            // Without a member, the preview starts with no image list, member id or say-hello
            // flag.
            if (this.val$member != null) {
                ArrayList<Image> listImage = new ArrayList<>();
                Image image = new Image();
                image.setImageUrl(this.adapter.imageUrl);
                // The single image uses the same URL as both full image and thumbnail.
                image.setThumbnailUrl(this.adapter.imageUrl);
                listImage.add(image);
                i.putExtra("listImage", listImage);
                i.putExtra("memberId", this.val$member.getId());
                i.putExtra("isSayHello", this.val$member.isSayHello());
            }
            this.adapter.context.startActivity(i);
        }
    }
}
