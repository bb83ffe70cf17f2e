/*
 * Adapts a list of users to a grid or list of head photos, each cell showing the default head
 * image until the user's photo loads. setData appends into a list created in the constructor and
 * clearData empties it. Neither refreshes the view, so the caller must call notifyDataSetChanged.
 * Each image request asks for one third of the stored image size on each side.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.ALWApplication;
import com.app.avatar.AppPreferences;
import com.app.DrawableResources;
import com.app.AppResourceIds;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.LayoutIds;
import com.app.ui.ALWBaseActivity;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class OnKeyHelloAdapter extends BaseAdapter {

	private ALWBaseActivity activity;
    private int userImgWh;
	private List<UserBase> userBases;
    private final Bitmap defaultBitmap;

    public OnKeyHelloAdapter (ALWBaseActivity context){
		this.activity = context;
        // For example, a stored size of 300 makes each photo request 100 by 100.
        userImgWh = AppPreferences.getInstance().getImageSize();
		userBases = new ArrayList<UserBase>();
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResources.default_head);
	}

	/**
	 * Appends the given users; the argument must be non-null.
	 */
	public void setData(List<UserBase> datas) {
		userBases.addAll(datas);
	}
	public void clearData() {
		userBases.clear();
	}

	@Override
	public int getCount() {
		return userBases.size();
	}

	@Override
	public Object getItem(int position) {
		return userBases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(activity,
					LayoutIds.dialog_onkey_hello_item, null);
            holder.userImage = (ImageView) convertView.findViewById(AppResourceIds.iv_onkey_hello_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The default bitmap is set before loading so a recycled cell never shows a previous
		// user's photo. A null user leaves the cell as it was.
		UserBase userBase = userBases.get(position);
		if (userBase != null) {
            holder.userImage.setImageBitmap(defaultBitmap);
			setUserHeadPhoto(holder.userImage, userBase);
			holder.userBase = userBase;
		}
		return convertView;
	}

    /**
     * The thumbnail URL is preferred and the full image URL is used when the thumbnail is empty. A
     * missing image, an empty URL, or one not starting with http leaves the default photo in
     * place.
     */
    private void setUserHeadPhoto(ImageView headPhoto, UserBase userBase) {
        if (userBase != null){
            Image image = userBase.getImage();
            String headUrlImg = "";
            if (image != null){
                headUrlImg = image.getThumbnailUrl();
                if (StringUtils.isEmpty(headUrlImg)) {
                    headUrlImg = image.getImageUrl();
                }
            }
            if (!StringUtils.isEmpty(headUrlImg)){
                if (headUrlImg.startsWith("http")){
                    headPhoto.setImageBitmap(defaultBitmap);
                    // The URL is stored as the view's tag just before the load request is made.
                    headPhoto.setTag(headUrlImg);
                    ALWApplication.getInstance().getImageLoader().loadImage(headUrlImg, ImageUtils.getImageListener(headPhoto), userImgWh/3, userImgWh/3, false);
                }
            }
        }
    }

	/**
	 * Keeps the bound user with the cell's image view.
	 */
	public static class ViewHolder {
		public UserBase userBase;
		ImageView userImage;
	}

}
