/*
 * Fetches the gift list once on create and shows it in a ViewPager whose pages are four-column
 * grids of up to PAGE_SIZE gifts. The shared gifts list feeds both the page count and each page's
 * adapter. onSuccess appends to it and refreshes the pager. The indicator text is worked out again
 * from the adapter count whenever the page or the data changes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.Gift;
import com.app.model.response.GetGiftsResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The gifts (from /gift/getGifts), eight to a page, with the page number under the pager. */
public class GiftMeActivity extends ALWBaseActivity implements ApiListener {
	private static final int PAGE_SIZE = 8;
	/**
	 * Filled only in onSuccess, and read by the pager adapter and by pageAdapter.
	 */
	private final List<Gift> gifts = new ArrayList<Gift>();
	private ViewPager pager;
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.gift_me_activity_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.my_tweet_top_view);
		bar.setTitle("我的礼物");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		indicator = (TextView) findViewById(AppResourceIds.indicator);
		pager = (ViewPager) findViewById(AppResourceIds.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Rounds up: 9 gifts give (9 + 7) / 8 = 2 pages, 8 give 1, and none give 0.
				return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page builds a new grid from the current gifts, so pages are created on
				// demand and removed again in destroyItem.
				GridView grid = new GridView(GiftMeActivity.this);
				grid.setNumColumns(4);
				grid.setAdapter(pageAdapter(position));
				container.addView(grid);
				return grid;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		// The request goes out with no request object; the result comes back to this listener as a
		// GetGiftsResponse.
		RequestManager.getInstance().send(null, GetGiftsResponse.class, this);
	}

	private SimpleAdapter pageAdapter(int page) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Slices out one page: for page 1 of 9 gifts, i runs from 8 up to min(9, 16) = 9, which
		// gives a single gift.
		for (int i = page * PAGE_SIZE; i < Math.min(gifts.size(), (page + 1) * PAGE_SIZE); i++) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", gifts.get(i).getName());
			row.put("image", gifts.get(i).getImageUrl());
			rows.add(row);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, rows, LayoutIds.gift_item_gridview,
				new String[]{"name", "image"}, new int[]{AppResourceIds.tv_gift_name, AppResourceIds.imageView});
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text) {
				// The image slot first shows the gift_bg placeholder, then loads the URL when
				// there is one. Returning true stops SimpleAdapter's own binding for that view.
				if (view instanceof ImageView) {
					((ImageView) view).setImageResource(DrawableResources.gift_bg);
					if (!TextUtils.isEmpty(text)) {
						ALWApplication.getInstance().getImageLoader().loadImage(text, ImageUtils.getImageListener(view), 0, 0, false);
					}
					return true;
				}
				// Returning false lets SimpleAdapter set the name text itself.
				return false;
			}
		});
		return adapter;
	}

	private void showIndicator(int page) {
		int count = pager.getAdapter().getCount();
		// With 0 pages the no-gifts text shows. Otherwise the page is counted from one, for
		// example 1/2 on the first of two pages.
		indicator.setText(count == 0 ? "暂无礼物" : (page + 1) + "/" + count);
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		List<Gift> list = ((GetGiftsResponse) object).getList();
		if (list != null) {
			// New gifts are added after the ones already held.
			gifts.addAll(list);
		}
		pager.getAdapter().notifyDataSetChanged();
		showIndicator(pager.getCurrentItem());
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		ToastUtil.show(!TextUtils.isEmpty(strMsg) ? strMsg : "获取礼物失败");
		// After a failure the indicator falls back to page 0, which reads as no gifts when nothing
		// was loaded.
		showIndicator(0);
	}
}
