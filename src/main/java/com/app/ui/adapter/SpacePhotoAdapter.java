/*
 * Shows the space page's photo thumbnails, one Image per cell, loading each thumbnail over the
 * network at a square size of header_height pixels. A placeholder bitmap decoded once in the
 * constructor is shown first on every bind, then replaced when the loader delivers the thumbnail.
 * The photo list is owned here and filled with setData and cleared with clearData, neither of
 * which notifies the view.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.model.Image;
import com.app.model.User;
import com.app.ui.activity.SpaceNewActivity;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpacePhotoAdapter extends BaseAdapter {
	private SpaceNewActivity activity;
	private List<Image> photos;
	private User myInfo;
	private int userImgWh = 0;
	/**
	 * Decoded once and shared by every cell, so binding never decodes the placeholder again.
	 */
	private final Bitmap defaultBitmap; 
	
	/**
	 * 空间页面的用户头像
	 * 
	 * @param activity
	 *            上下文
	 */
	public SpacePhotoAdapter(SpaceNewActivity activity) {
		this.activity = activity;
		myInfo = ALWApplication.getInstance().getCurrentUser();
		userImgWh = (int) ALWApplication.getInstance().getResources().getDimension(Dimen.header_height);
		photos = new ArrayList<Image>();
		defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableResources.default_head);
	}

	/**
	 * 
	 * @param list
	 *            相片列表
	 */
	public void setData(List<Image> list) {
		// Appends to the list; a null argument makes addAll throw NullPointerException.
		photos.addAll(list);
	}

	public void clearData() {
		photos.clear();
	}

	public List<Image> getPhotoList() {
		// Returns the live list, so changes made through it alter what the adapter shows.
		return photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(activity, LayoutIds.space_photo_item, null);
			viewHolder.userPhoto = (ImageView) convertView.findViewById(AppResourceIds.iv_space_photo_item);
			viewHolder.playTag = (LinearLayout)convertView.findViewById(AppResourceIds.ll_play_button);
			viewHolder.lockTag = (LinearLayout)convertView.findViewById(AppResourceIds.ll_lock_button);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Image img = photos.get(position);
		if (img != null) {
			// Resetting to the placeholder first keeps a recycled cell from showing the previous
			// photo while the new one loads; the play and lock overlays are always hidden.
			viewHolder.userPhoto.setImageBitmap(defaultBitmap);
			setUserHeadPhoto(viewHolder.userPhoto, img);
			viewHolder.playTag.setVisibility(View.GONE);
			viewHolder.lockTag.setVisibility(View.GONE);
			viewHolder.image = img;
		}
		return convertView;
	}

	private void setUserHeadPhoto(ImageView view, Image photo) {
		// 提供缩略图
		if (photo != null) {
			String url = photo.getThumbnailUrl();
			if (!StringUtils.isEmpty(url)) {
				// Only URLs starting with "http" are requested; any other thumbnail URL leaves the
				// placeholder in place.
				if (url.startsWith("http")) {
					view.setImageBitmap(defaultBitmap);
					view.setTag(url);
					ALWApplication.getInstance().getImageLoader().loadImage( url, ImageUtils.getImageListener(view), userImgWh, userImgWh, true, 10.0F);
				}
			} 
		}
	}

	public User getMyInfo() {
		return myInfo;
	}

	public void setMyInfo(User myInfo) {
		this.myInfo = myInfo;
	}

	public static class ViewHolder {
		ImageView userPhoto;
		LinearLayout playTag;
		LinearLayout lockTag;
		public Image image;
	}
}
