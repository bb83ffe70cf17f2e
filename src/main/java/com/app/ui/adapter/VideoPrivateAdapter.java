/*
 * Binds a feed of VideoPrivate posts into list rows, each showing the poster's avatar, nickname,
 * place and age, the post time, title, description, comment and unlock counts, a comment list and
 * the video's cover. getView inflates video_private_item once per row, caches its child views in a
 * ViewHolder kept as the row's tag, and rebinds every field for the current position. Images start
 * as the shared default bitmap and are fetched by the application's image loader, with each image
 * view tagged with the requested URL. Taps on the second cover image, the unlock icon and the
 * comment icon are forwarded to the owning VideoPrivateActivity, with the post attached as the
 * view's tag. setData appends and clearData empties without notifying the list view, so the owner
 * must call notifyDataSetChanged.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.ALWApplication;
import com.app.R;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.VideoComment;
import com.app.model.VideoPrivate;
import com.app.ui.activity.VideoPrivateActivity;
import com.app.widget.viewflow.VideoCommentLayout;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.base.widget.CannotRecycledImageView;
import com.birdslove.android.jni.ImageBlur;

import java.util.ArrayList;
import java.util.List;

public class VideoPrivateAdapter extends BaseAdapter {

    /**
     * Used as the inflation context and as the receiver of forwarded clicks.
     */
    VideoPrivateActivity activity;
    /**
     * Decoded from default_head once and reused as the placeholder for both avatars and video
     * covers.
     */
    private final Bitmap defaultBitmap;
    private List<VideoPrivate> videoPrivateList;
    /**
     * Avatar request size in pixels, taken from header_height; cover images are requested without
     * it.
     */
    private int userImgWh;

    public VideoPrivateAdapter(VideoPrivateActivity activity) {
        this.activity = activity;
        userImgWh = (int) ALWApplication.getInstance().getResources().getDimension(R.dimen.header_height);
        videoPrivateList = new ArrayList<VideoPrivate>();
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.default_head);
    }

    public void setData(List<VideoPrivate> videoList) {
        // Appends to the current list; pair it with clearData to replace the content.
        videoPrivateList.addAll(videoList);
    }

    public void clearData() {
        videoPrivateList.clear();
    }

    @Override
    public int getCount() {
        return videoPrivateList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoPrivateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the list supplies the row's layout parameters;
            // the child views found below are cached so findViewById runs only on first inflation.
            convertView = View.inflate(activity, R.layout.video_private_item, null);
            holder.iv_userImage = (CannotRecycledImageView) convertView
                    .findViewById(R.id.iv_video_private_head_item);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_video_private_name_item);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_video_private_age_item);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_video_private_time_item);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_video_private_title_item);
            holder.iv_videoImage = (ImageView) convertView
                    .findViewById(R.id.iv_video_private_image_item);
            holder.iv_videoImage_two = (ImageView) convertView
                    .findViewById(R.id.iv_video_private_image_two_item);
            holder.iv_play = (ImageView) convertView
                    .findViewById(R.id.iv_video_private_play_item);
            holder.tv_des = (TextView) convertView.findViewById(R.id.tv_video_private_des_item);
            holder.ll_comment = (VideoCommentLayout) convertView
                    .findViewById(R.id.ll_video_private_comment_item);
            holder.iv_unlock = (ImageView) convertView
                    .findViewById(R.id.iv_video_private_unlock_item);
            holder.tv_unlock_num = (TextView) convertView
                    .findViewById(R.id.iv_video_private_unlock_num_item);
            holder.iv_comment = (ImageView) convertView
                    .findViewById(R.id.iv_video_private_comment_item);
            holder.tv_comment_num = (TextView) convertView
                    .findViewById(R.id.tv_video_private_comment_num_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoPrivate videoPrivate = videoPrivateList.get(position);
        // Every field is rebound on each call because the row may be a recycled view still showing
        // another post.
        if (videoPrivate != null) {
            ArrayList<VideoComment> comments = videoPrivate.getVideoComments();
            holder.ll_comment.setComments(comments);

            // The post's user and that user's area are dereferenced without checks, so both must
            // be non-null or binding throws a NullPointerException.
            UserBase userBase = videoPrivate.getUserBase();
            holder.tv_name.setText(userBase.getNickName());

            Area area = userBase.getArea();
            String city = area.getCityName();
            // Falls back to the province when the city is empty; for an empty city, province
            // Sichuan and age 28, the label reads Sichuan.28.
            if (StringUtils.isEmpty(city)) {
                city = area.getProvinceName();
            }
            holder.tv_age.setText(city + "." + userBase.getAge() + "");
            holder.tv_time.setText(videoPrivate.getTime());
            holder.tv_title.setText(videoPrivate.getVideoTitle());
            holder.tv_des.setText(videoPrivate.getVideoDes());
            holder.tv_comment_num.setText(videoPrivate.getCommentNum());
            holder.tv_unlock_num.setText(videoPrivate.getUnlockNum());
            setUserHeadPhoto(holder.iv_userImage, userBase);// 设置头像
            setVideoImage(holder.iv_videoImage, videoPrivate.getUserVideo());
            // Each clickable view carries the post as its tag, letting the activity's onClick find
            // which item was tapped; tag and listener are replaced on every bind so a recycled row
            // reports the current post.
            holder.iv_videoImage_two.setTag(videoPrivate);
            holder.iv_videoImage_two.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.onClick(v);
                }
            });

            holder.iv_unlock.setTag(videoPrivate);
            holder.iv_unlock.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.onClick(v);
                }
            });

            holder.iv_comment.setTag(videoPrivate);
            holder.iv_comment.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    activity.onClick(v);
                }
            });

            // The holder also keeps the bound post so code holding the row can reach its item.
            holder.videoPrivate = videoPrivate;
        }
        return convertView;
    }

    /**
     * The user's Image must be non-null whenever the user is; only thumbnail URLs starting with
     * http are loaded, and any other URL leaves the image view untouched.
     */
    private void setUserHeadPhoto(ImageView ivUserHeadPhoto, UserBase userBase) {
        if (userBase != null) {
            Image userImage = userBase.getImage();
            String photoUrl = userImage.getThumbnailUrl();
            if (!StringUtils.isEmpty(photoUrl)) {
                if (photoUrl.startsWith("http")) {
                    // 显示默认头像
                    ivUserHeadPhoto.setImageBitmap(defaultBitmap);
                    // The placeholder and the URL tag are set before the request, so the row shows
                    // the default while loading and the view records which URL it now expects.
                    ivUserHeadPhoto.setTag(photoUrl);
                    ALWApplication
                            .getInstance()
                            .getImageLoader()
                            .loadImage(photoUrl,
                                    ImageUtils.getImageListener(ivUserHeadPhoto),
                                    userImgWh,
                                    userImgWh, true);
                }
            }
        }
    }

    /**
     * Loads the post's video cover the same way as the avatar, but passes 0 for both sizes and
     * false for the flag; a null UserVideo or a URL not starting with http skips loading.
     */
    private void setVideoImage(ImageView iv_image, UserVideo userVideo) {
        if (userVideo != null) {
            String photoUrl = userVideo.getVideoImgUrl();
            if (!StringUtils.isEmpty(photoUrl)) {
                if (photoUrl.startsWith("http")) {
                    // 显示默认头像
                    iv_image.setImageBitmap(defaultBitmap);
                    iv_image.setTag(photoUrl);
                    ALWApplication
                            .getInstance()
                            .getImageLoader()
                            .loadImage(photoUrl,
                                    ImageUtils.getImageListener(iv_image),
                                    0, 0, false);
                }
            }
        }
    }

    /**
     * Builds a listener that passes each loaded bitmap to ImageBlur.blurBitMap and shows it only
     * while the view's URL tag still matches the request; a missing bitmap shows defaultImageResId
     * and an error shows errorImageResId, each only when non-null.
     */
    public ImageListener getImageListener(final View view,
            final Bitmap defaultImageResId, final Bitmap errorImageResId) {
        return new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != null) {
                    setImage(view, errorImageResId);
                }
            }

            @Override
            public void onResponse(final ImageContainer response, boolean isImmediate) {

                // 载入成功
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    ImageBlur.blurBitMap(bitmap, 10);
                    // A recycled view re-tagged for another post rejects the late bitmap; an
                    // untagged view accepts any.
                    final String photoUrlTag = (String) view.getTag();
                    if (!StringUtils.isEmpty(photoUrlTag)) {
                        if (ImageUtils
                                .isSameUrl(photoUrlTag, response.getRequestUrl())) {
                            setImage(view, bitmap);
                        }
                    } else {
                        setImage(view, bitmap);
                    }
                } else {
                    if (defaultImageResId != null) {
                        setImage(view, defaultImageResId);
                    }
                }
            }

            private void setImage(View v, Bitmap drawable) {
                // Non-image views receive the bitmap as a background drawable instead.
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(drawable);
                } else {
                    v.setBackgroundDrawable(new BitmapDrawable(drawable));
                }
            }
        };
    }

    /**
     * Child views of one row, found once per inflated row and reused while the row is recycled.
     */
    public static class ViewHolder {
        CannotRecycledImageView iv_userImage;
        TextView tv_name;
        TextView tv_age;
        TextView tv_time;
        TextView tv_title;
        ImageView iv_videoImage;
        ImageView iv_videoImage_two;
        ImageView iv_play;
        TextView tv_des;
        VideoCommentLayout ll_comment;
        ImageView iv_unlock;
        TextView tv_unlock_num;
        ImageView iv_comment;
        TextView tv_comment_num;

        public VideoPrivate videoPrivate;
    }
}
