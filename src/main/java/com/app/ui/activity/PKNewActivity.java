/*
 * Shows a one-tap greeting screen for the members in the application's shared list. The first
 * member's photo appears as a round avatar and, blurred, as a wide background. Up to three more
 * members appear in a grid. Tapping the hello label sends one batch request with every member's id
 * and distance. Success clears the shared list and closes the screen, and failure shows a toast.
 * The back key is consumed.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.avatar.AppPreferences;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.adapter.OnKeyHelloAdapter;
import com.app.widget.ReleaseThemeImageGridView;
import com.base.util.image.ImageUtils;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.birdslove.android.jni.ImageBlur;

import java.util.ArrayList;

public class PKNewActivity extends ALWBaseActivity implements ApiListener{
	private ImageView iv_onkey_big_img;
	private ImageView iv_onkey_round_img;
	private TextView tv_onkey_hello;
	private ReleaseThemeImageGridView grid_onkey_image;
	/**
	 * Read from the application in onCreate and set to null there on success or when the screen
	 * finishes.
	 */
	ArrayList<UserBase> onKeyHelloLists;
	private OnKeyHelloAdapter onKeyHelloAdapter;
	private Bitmap yuanfenBitmap;
	
	/**
	 * Distances filled by getUserIds in the same order as the ids it returns, so it must run
	 * before requestBatchSayHello.
	 */
	public ArrayList<String> listDistance = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.pk_new_layout);
		onKeyHelloLists = ALWApplication.getInstance().getListMembers();
		initView();

	}

	private void initView() {
		tv_onkey_hello = (TextView) findViewById(AppResourceIds.tv_onkey_hello);
		tv_onkey_hello.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 一键打招呼
				batchSayHello(onKeyHelloLists);
			}
		});
		yuanfenBitmap = BitmapFactory.decodeResource(getResources(),
				DrawableResources.yuanfen_default);
		iv_onkey_big_img = (ImageView) findViewById(AppResourceIds.iv_onkey_big_img);
		iv_onkey_round_img = (ImageView) findViewById(AppResourceIds.iv_onkey_round_img);
		grid_onkey_image = (ReleaseThemeImageGridView) findViewById(AppResourceIds.grid_onkey_image);
		// With an empty or missing list, both images and the grid are left unset.
		if (onKeyHelloLists != null && onKeyHelloLists.size() != 0) {
			setImage();
		}
	}

	private void setImage() {
		try {
			UserBase bigImageUser = onKeyHelloLists.get(0);
			Image image = bigImageUser.getImage();
			if (image != null) {
				// Falls back to the full image URL when the thumbnail URL is empty.
				String tImageUrl = image.getThumbnailUrl();
				if(StringUtils.isEmpty(tImageUrl)){
					tImageUrl=image.getImageUrl();
				}
				iv_onkey_round_img.setTag(tImageUrl);
				ALWApplication
				.getInstance()
				.getImageLoader()
				.loadImage(tImageUrl,
						ImageUtils
								.getImageListener(
										iv_onkey_round_img,
										DrawableResources.user_icon_default,
										DrawableResources.user_icon_default),
						iv_onkey_round_img.getWidth(),
						iv_onkey_round_img.getHeight(), true);
				// The suffix gives the blurred background its own URL and tag, separate from the
				// round avatar's request.
				iv_onkey_big_img.setTag(tImageUrl+"&alw=0");
				ALWApplication
						.getInstance()
						.getImageLoader()
						.get(tImageUrl+"&alw=0",
								getImageListener(iv_onkey_big_img, yuanfenBitmap, yuanfenBitmap),
								AppPreferences.getInstance().getScreenWidth(), 200);
			}

			if (onKeyHelloAdapter == null) {
				onKeyHelloAdapter = new OnKeyHelloAdapter(PKNewActivity.this);
			}

			grid_onkey_image.setAdapter(onKeyHelloAdapter);
			grid_onkey_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}
			});
			ArrayList<UserBase> smallImageUsers = new ArrayList<UserBase>();
			// Takes indexes 1 to 3 when present: five members give 1, 2 and 3, and two members
			// give only 1.
			for (int i = 1; i < 4 && i < onKeyHelloLists.size(); i++) {
				smallImageUsers.add(onKeyHelloLists.get(i));
			}
			// The old grid items are cleared before the early return, so a one-member list shows
			// an empty grid.
			onKeyHelloAdapter.clearData();
			if (smallImageUsers == null || smallImageUsers.size() == 0)
				return;

			onKeyHelloAdapter.setData(smallImageUsers);
			onKeyHelloAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			// Any exception while building the views closes the screen.
			finish();
		}
	}

	/**
	 * Builds a Volley listener that blurs each loaded bitmap with radius 15 before showing it.
	 * Volley's first callback can carry a null bitmap, which shows defaultBitmap instead. A loaded
	 * bitmap is applied only when the view's tag is empty or matches the request URL, so a late
	 * reply for an older URL is dropped.
	 */
	public ImageListener getImageListener(final View view,
			final Bitmap defaultBitmap, final Bitmap errorBitmap) {
		return new ImageListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (errorBitmap != null) {
					setImage(view, errorBitmap);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null) {
					ImageBlur.blurBitMap(bitmap, 15);
					String tag = (String) view.getTag();
					if (!StringUtils.isEmpty(tag)) {
						if (ImageUtils.isSameUrl(tag,
								response.getRequestUrl())) {
							setImage(view, bitmap);
						}
					} else {
						setImage(view, bitmap);
					}
				} else if (defaultBitmap != null) {
					setImage(view, defaultBitmap);
				}
			}

			// Non-ImageView targets get the bitmap as their background instead.
			private void setImage(View view, Bitmap bitmap) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(bitmap);
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
		};
	}
	/**
	 * The ids and listDistance are parallel lists in the order built by getUserIds.
	 */
	private void requestBatchSayHello(ArrayList<String>userIds) {
		BatchSayHelloRequest request = new BatchSayHelloRequest(2, userIds, listDistance);
		RequestManager.getInstance().send(request, BatchSayHelloResponse.class, this);
	}
	
	@Override
	public void onSuccess(String url, Object obj) {
		// The loading dialog is dismissed for every successful response, whatever its URL.
		dismissLoadingDialog();
		if ("/msg/batchSayHello".equals(url)) {
			BatchSayHelloResponse response = (BatchSayHelloResponse) obj;
			// A null batch response leaves the screen open with the list still set.
			if (response != null) {
				ALWApplication.getInstance().setListMembers(null);
				ToastUtil.show("一键打招呼成功");
				finish();
			}
		}
	}
	final void batchSayHello(ArrayList<UserBase> users) {
		if (users == null || users.size() == 0) {
			return;
		}
		ArrayList<String> userIds = getUserIds(users);
		requestBatchSayHello(userIds);
	}
	/**
	 * Members that are null are skipped for both lists, which keeps ids and distances in step.
	 */
	private ArrayList<String> getUserIds(ArrayList<UserBase> users) {
		ArrayList<String> userIds = new ArrayList<String>();
		listDistance.clear();
		if(users!=null){
			for (UserBase user : users) {
				if (user != null) {
					listDistance.add(user.getDistance());
					userIds.add(user.getId());
				}
			}
		}
		return userIds;
	}
	/**
	 * Because back is consumed without calling super, this screen closes only after a successful
	 * batch send or a failure in setImage.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed; other keys are not handled
		return keyCode == KeyEvent.KEYCODE_BACK ? true : false;
	}
	@Override
	public void onResponeStart(String url) {
		if ("/msg/batchSayHello".equals(url)) {
			// This dialog is closed in onSuccess or onFailure.
			showLoadingDialog("打招呼中...");
		}
	}
	@Override
	public void onLoading(String url, long count, long current) {
		
	}
	@Override
	public void onFailure(String url, Throwable error, int code, String msg) {
		if ("/msg/batchSayHello".equals(url)) {
			dismissLoadingDialog();
			ToastUtil.show("一键打招呼失败");
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// As in PKActivity, the shared list is kept when the activity is destroyed without
		// finishing.
		if (isFinishing()) {
			ALWApplication.getInstance().setListMembers(null);
		}
	}
}
