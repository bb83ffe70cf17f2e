/*
 * Shows a dialog that previews a list of users and sends one batch greeting to a list of users.
 * The first user's image fills a round avatar and a large image, and users 1 to 3 fill a grid. The
 * constructor stores the activity, the users and a static callback, and onViewCreated wires the
 * views and fills them through updateUserViews. startSayHello passes a list to sayHelloToUsers,
 * which collects ids and distances and sends the request. The ApiListener methods show and hide
 * the activity's loading dialog. On success they close this dialog and call the callback.
 */
package com.app.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIdStyles;
import com.app.api.RequestManager;
import com.app.model.Image;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.adapter.OnKeyHelloAdapter;
import com.app.widget.ReleaseThemeImageGridView;
import com.app.avatar.AppPreferences;
import com.app.helper.ToastUtil;
import com.base.util.http.ApiListener;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class OnKeyHelloDialog extends DialogFragment implements ApiListener {
	/**
	 * Index 0 feeds the round and large images and indices 1 to 3 feed the grid; when null or
	 * empty, the views are left unfilled.
	 */
	ArrayList<UserBase> users;
	private View rootView;
	private TextView helloView;
	private ImageView roundImageView;
	private OnKeyHelloAdapter adapter;
	private ReleaseThemeImageGridView imageGrid;
	private boolean listenerAttached = false;
	/**
	 * Static, so it is shared by every instance, and each use of the three-argument constructor
	 * replaces it.
	 */
	private static ConfirmListener callback;
	private ImageView bigImageView;
	private Bitmap defaultBitmap;
	private ALWBaseActivity activity;
	/**
	 * Refilled alongside the user ids in collectUserIds and sent with them, so index i of both lists
	 * describes the same user.
	 */
	public ArrayList<String> distances = new ArrayList<String>();

	/**
	 * The framework uses this constructor when it recreates the fragment; it leaves users and
	 * activity null, so onViewCreated then skips filling the views.
	 */
	public OnKeyHelloDialog() {
	}

	public OnKeyHelloDialog(ALWBaseActivity activity, ArrayList<UserBase> users,
			ConfirmListener callback) {
		this.activity = activity;
		this.users = users;
		OnKeyHelloDialog.callback = callback;
	}

	// Lets the click listener start the batch greeting.
	static void startSayHello(OnKeyHelloDialog dialog, ArrayList<UserBase> list) {
		dialog.sayHelloToUsers(list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,
				ResourceIdStyles.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.dialog_onkey_hello_layout,
				container, false);
		return rootView;
	}

	private void requestSayHello(ArrayList<String> userIds) {
		// The response comes back to this dialog through onResponeStart, onSuccess or onFailure.
		BatchSayHelloRequest request = new BatchSayHelloRequest(2, userIds, distances);
		RequestManager.getInstance().send(request,
				BatchSayHelloResponse.class, this);
	}
	@Override
	public void onSuccess(String apiName, Object obj) {
		// The loading dialog is hidden for any api name before the batch endpoint is checked.
		activity.dismissLoadingDialog();
		if ("/msg/batchSayHello".equals(apiName)
				&& (BatchSayHelloResponse) obj != null) {
			// The dialog closes before onConfirm runs, and only for the batch endpoint with a
			// non-null response.
			dismiss();
			if (callback != null) {
				callback.onConfirm();
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		helloView = (TextView) view.findViewById(AppResourceIds.tv_onkey_hello);
		helloView.setOnClickListener(new OnKeyHelloClickListener(this));
		// Reads the fragment's own resources, so it also works after the system recreates the dialog.
		defaultBitmap = BitmapFactory.decodeResource(getResources(),
				DrawableResources.yuanfen_default);
		if (!listenerAttached) {
			// Attaches the key listener to the platform Dialog, which exists only once the view is
			// being created.
			getDialog().setOnKeyListener(new OnKeyListener(this));
		}
		bigImageView = (ImageView) view.findViewById(AppResourceIds.iv_onkey_big_img);
		// 圆形头像
		roundImageView = (ImageView) view
				.findViewById(AppResourceIds.iv_onkey_round_img);
		imageGrid = (ReleaseThemeImageGridView) view.findViewById(AppResourceIds.grid_onkey_image);
		// A null or empty user list leaves the images and the grid unfilled.
		if (users != null && users.size() != 0) {
			updateUserViews();
		}
	}

	private void updateUserViews() {
		// Any exception while filling the views closes the dialog instead of propagating.
		try {
			Image roundImage = users.get(0).getImage();
			String roundUrl = null;
			if (roundImage != null) {
				// Prefers the thumbnail url and falls back to the full image url when the
				// thumbnail is empty.
				roundUrl = roundImage.getThumbnailUrl();
				if (StringUtils.isEmpty(roundUrl)) {
					roundUrl = roundImage.getImageUrl();
				}
				roundImageView.setTag(roundUrl);
				ALWApplication
						.getInstance()
						.getImageLoader()
						.loadImage(roundUrl,
								ImageUtils.getImageListener(roundImageView,
										DrawableResources.user_icon_default,
										DrawableResources.user_icon_default),
								roundImageView.getWidth(),
								roundImageView.getHeight(), true);

				// The large image asks for the same url with a suffix appended, at screen width by
				// 200, and uses defaultBitmap for both placeholder bitmaps.
				bigImageView.setTag(roundUrl+"&alw=0");
				ALWApplication
						.getInstance()
						.getImageLoader()
						.get(roundUrl+"&alw=0",
								createImageCallback(bigImageView,
										defaultBitmap, defaultBitmap),
								AppPreferences.getInstance()
										.getScreenWidth(), 200);
			}
			// The adapter is created once and reused if the views are filled again.
			if (adapter == null) {
				adapter = new OnKeyHelloAdapter(activity);
			}
			imageGrid.setAdapter(adapter);
			imageGrid.setOnItemClickListener(new OnItemClickListener(this));
			ArrayList<UserBase> imgUsers = new ArrayList<UserBase>();
			// Takes users 1 to 3, or as many of them as the list holds.
			for (int i = 1; i < users.size() && i < 4; i++) {
				imgUsers.add(users.get(i));
			}
			// Cleared first so that stale entries never remain. Example: with 5 users the grid
			// gets indices 1, 2 and 3; with 2 users only index 1; with 1 user the grid stays
			// empty.
			adapter.clearData();
			if (imgUsers != null && imgUsers.size() != 0) {
				adapter.setData(imgUsers);
				adapter.notifyDataSetChanged();
			} 
		} catch (Exception e) {
			dismiss();
		}
		

	}

	/**
	 * Passes specificBitmap and defaultBitmap to BlurredImageListener in the opposite order from
	 * this method's own parameters.
	 */
	public ImageLoader.ImageListener createImageCallback(View profileIcon,
			Bitmap defaultBitmap, Bitmap specificBitmap) {
		return new BlurredImageListener(this, specificBitmap, profileIcon,
				defaultBitmap);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void dismissAllowingStateLoss() {
		super.dismissAllowingStateLoss();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// With no users the dialog is not shown and only a log line is written.
		if (users == null) {
			Logger.log("Test", "show == null");
		} else {
			try {
				if (!isAdded()) {
					super.show(manager, tag);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				if (!isAdded()) {
					// If show throws IllegalStateException and the fragment is still not added, it
					// is added with commitAllowingStateLoss instead.
					FragmentTransaction transaction = manager.beginTransaction();
					transaction.add(this, tag);
					transaction.commitAllowingStateLoss();
				}
			}

		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Uses reflection to clear the support Fragment's private child manager field; if the
			// field is missing or inaccessible, the exception is printed and ignored.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		if ("/msg/batchSayHello".equals(apiName)) {
			activity.showLoadingDialog("打招呼中...");
			
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode,
			String msg) {
		if ("/msg/batchSayHello".equals(apiName)) {
			activity.dismissLoadingDialog();
			ToastUtil.show("一键打招呼失败");
		}
	}
	
	private void sayHelloToUsers(ArrayList<UserBase> currentDatas) {
		// A null or empty list sends no request.
		if (currentDatas == null
				|| currentDatas.size() == 0) {
			return;
		}
		ArrayList<String> userIds = collectUserIds(currentDatas); 
		requestSayHello(userIds);
		
		
	}
	/**
	 * Null entries are skipped in both lists together, so ids and distances stay aligned. Example:
	 * [a, null, b] gives ids [a, b] and distances [a, b]. distances is cleared even when the input
	 * is null.
	 */
	private ArrayList<String> collectUserIds(ArrayList<UserBase> currentDatas) {
		ArrayList<String> userIds = new ArrayList<String>();
		distances.clear();
		if (currentDatas == null)
			return userIds;
		
		for (UserBase user : currentDatas) {
			if (user == null)
				continue;
			distances.add(user.getDistance());
			userIds.add(user.getId());
		}
		return userIds;
	}

}
