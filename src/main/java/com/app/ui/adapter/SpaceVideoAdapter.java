/*
 * Feeds a list view with one cell per UserVideo, each showing the video's cover image and a play
 * marker. getView reuses rows through a ViewHolder stored in the row's tag, shows the shared
 * default bitmap at once, then asks the application's image loader for the cover at header_height
 * size. The listener from getImageListener passes each loaded bitmap to ImageBlur.blurBitMap and
 * applies it only if the image view's tag still names the requested URL, so a row recycled for
 * another item is not overwritten by a late response. setData and clearData change the backing
 * list without calling notifyDataSetChanged, so the owner must call it afterwards.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.ALWApplication;
import com.app.R;
import com.app.model.UserVideo;
import com.app.ui.activity.SpaceNewActivity;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.birdslove.android.jni.ImageBlur;

import java.util.ArrayList;
import java.util.List;

public class SpaceVideoAdapter extends BaseAdapter {

    private SpaceNewActivity activity;
    private List<UserVideo> userVideos;
    /**
     * Requested width and height of cover images: the header_height dimension in pixels, truncated
     * to int.
     */
    private int userImgWh;
    /**
     * Decoded once in the constructor and shared by every row, both as the placeholder and as the
     * error image.
     */
    private final Bitmap defaultBitmap;

    public SpaceVideoAdapter(SpaceNewActivity activity) {
        this.activity = activity;
        userImgWh = (int) ALWApplication.getInstance().getResources().getDimension(R.dimen.header_height);
        userVideos = new ArrayList<UserVideo>();
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.default_head);
    }

    public void setData(List<UserVideo> videos) {
        // Appends rather than replaces; call clearData first to show a fresh list.
        userVideos.addAll(videos);
    }

    public void clearData() {
        userVideos.clear();
    }

    @Override
    public int getCount() {
        return userVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return userVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item across clearData and
        // setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.space_photo_item, null);
            holder.userPhoto = (ImageView) convertView.findViewById(R.id.iv_space_photo_item);
            holder.playTag = (LinearLayout) convertView.findViewById(R.id.ll_play_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserVideo userVideo = userVideos.get(position);
        if (userVideo != null) {
            // The placeholder goes in before the request so a recycled row does not keep the
            // previous item's cover while the new one loads.
            holder.userPhoto.setImageBitmap(defaultBitmap);
            setUserHeadPhoto(holder.userPhoto, userVideo);
            holder.playTag.setVisibility(View.VISIBLE);
            holder.video = userVideo;
        }

        return convertView;
    }

    private void setUserHeadPhoto(ImageView ivUserHeadPhoto, UserVideo userVideo) {
        if (userVideo != null) {
            String photoUrl = userVideo.getVideoImgUrl();
            if (!StringUtils.isEmpty(photoUrl)) {
                if (photoUrl.startsWith("http")) {
                    // The URL is kept in the image view's tag, separate from the row's tag that
                    // holds the ViewHolder; the listener compares it with the response URL.
                    ivUserHeadPhoto.setTag(photoUrl + "");
                    ALWApplication
                            .getInstance()
                            .getImageLoader()
                            .loadImage(photoUrl + "", getImageListener(ivUserHeadPhoto,
                                    defaultBitmap, defaultBitmap),
                                    userImgWh, userImgWh, true, 10f);
                }
            }
        }
    }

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
                    // A recycled view may have been re-tagged with another item's URL since this
                    // request started, so the bitmap is shown only on a match; an untagged view
                    // takes any result.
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
                    // A response without a bitmap, such as an immediate callback before the
                    // download finishes, shows the default image instead.
                    if (defaultImageResId != null) {
                        setImage(view, defaultImageResId);
                    }
                }
            }

            private void setImage(View v, Bitmap drawable) {
                // Image views get the bitmap as content; any other view gets it as a background
                // drawable.
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(drawable);
                } else {
                    v.setBackgroundDrawable(new BitmapDrawable(drawable));
                }
            }
        };
    }

    public static class ViewHolder {
        ImageView userPhoto;
        LinearLayout playTag;
        public UserVideo video;
    }

}
