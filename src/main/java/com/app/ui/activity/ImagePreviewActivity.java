/*
 * Shows the images passed in the intent as swipeable full-screen pages, with a "current/total"
 * counter kept in step with the selected page. onCreate reads the extras and builds a PagerAdapter
 * that creates one ImageView per page on demand and removes it when the pager drops it. A
 * page-change listener drives showCount. The same close listener is shared by the back button and
 * every page, so tapping any image finishes the screen. The open and close animations come from
 * extras and are applied in onCreate and in finish.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.model.Image;
import com.app.ui.ALWBaseActivity;
import com.base.util.image.ImageUtils;

import java.util.ArrayList;

/**
 * Full-screen pager over a member's photos ("listImage", starting at "imagePosition"), opened and
 * closed with the animations passed in "extra_open_anim_in" / "extra_close_anim_out".
 */
public class ImagePreviewActivity extends ALWBaseActivity {
	/**
	 * Never null after onCreate, because a missing "listImage" extra becomes an empty list;
	 * getCount and showCount therefore read it without checks.
	 */
	private ArrayList<Image> images;
	private TextView picCount;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "extra_open_anim_in" extra gives 0, which means no enter animation; the exit
		// side is always 0 here.
		overridePendingTransition(getIntent().getIntExtra("extra_open_anim_in", 0), 0);
		setContentView(LayoutIds.member_space_image_prview_layout);
		images = (ArrayList<Image>) getIntent().getSerializableExtra("listImage");
		if (images == null) {
			images = new ArrayList<Image>();
		}
		// Decode size handed to the image loader for every page; both values default to 0 when the
		// extras are absent.
		final int width = getIntent().getIntExtra("imageWidth", 0);
		final int height = getIntent().getIntExtra("imageHeight", 0);
		picCount = (TextView) findViewById(AppResourceIds.pic_count);
		final View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(AppResourceIds.leftButton).setOnClickListener(close);
		ViewPager pager = (ViewPager) findViewById(AppResourceIds.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView view = new ImageView(ImagePreviewActivity.this);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The default icon stays visible until the loader's listener replaces it with the
				// downloaded image.
				view.setImageResource(DrawableResources.user_icon_default);
				view.setOnClickListener(close);
				ALWApplication.getInstance().getImageLoader().loadImage(images.get(position).getImageUrl(),
						ImageUtils.getImageListener(view), width, height, false);
				// The view itself is returned as the page key, which is why isViewFromObject
				// compares by identity and destroyItem casts the key back to a View.
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount(position);
			}
		});
		// setCurrentItem does not fire onPageSelected when the position is already current (such
		// as 0), so the counter is also set directly. Example: "imagePosition" 2 with 5 images
		// shows "3/5".
		int position = getIntent().getIntExtra("imagePosition", 0);
		pager.setCurrentItem(position);
		showCount(position);
	}

	private void showCount(int position) {
		// Positions are zero-based, so one is added; an empty list shows "0/0" rather than "1/0".
		picCount.setText(images.isEmpty() ? "0/0" : (position + 1) + "/" + images.size());
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so the "extra_close_anim_out" animation replaces the default
		// exit transition; no enter animation is set for the screen underneath.
		overridePendingTransition(0, getIntent().getIntExtra("extra_close_anim_out", 0));
	}
}
