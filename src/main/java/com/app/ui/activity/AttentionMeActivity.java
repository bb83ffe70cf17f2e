/*
 * Shows the users who follow the current user as a list that is loaded page by page from a
 * follow-list request. onCreate sends the first page request, then initView and initData build the
 * list view and the adapter. The shared ApiListener adds each page it receives to adapterList.
 * MyListAdapter reads adapterList directly through its activity reference. The listener turns
 * load-more on or off by comparing the server's total count with the number of rows. Say-hello
 * changes arrive as LevelNameFlag events on the event bus, and a profile opened from a row can
 * report an unfollow through onActivityResult, which then drops that row.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.data.DictionaryPool;
import com.app.event.LevelNameFlag;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetFollowListRequest;
import com.app.model.response.GetFollowListResponse;
import com.app.api.RequestManager;
import com.app.ui.ALWBaseActivity;
import com.app.widget.viewflow.SayHelloView;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;
import com.base.util.image.ImageUtils;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.agent.Analytics;

import java.util.ArrayList;

/**
 * 关注我的用户列表
 */
public class AttentionMeActivity extends ALWBaseActivity implements
		PullRefreshListener {
	
	/**
	 * Request code for the profile screen opened from a row; onActivityResult only acts on results
	 * that carry this code.
	 */
	private final int REQUEST_ATTENTION_ME_CODE = 311;
	PullRefreshListView listView;
	TextView emptyView;
	MyListAdapter adapter;
	/**
	 * Backing list shared with MyListAdapter, which reads from it and appends to it through the
	 * activity reference; it is created in initData.
	 */
	ArrayList<Search> adapterList;
	/**
	 * pageNum starts at 1 for the first request and is overwritten by each response, so
	 * loadMoreData always asks for the page after the last one received.
	 */
	int pageNum = 1;
    int pageSize = 20;

	/**
	 * One callback serves both the first page request and every load-more request.
	 */
	ApiListener httpRespone = new ApiListener() {
		@Override
		public void onSuccess(String requestTag, Object data) {
			if(data != null && data instanceof GetFollowListResponse){
				GetFollowListResponse response = (GetFollowListResponse) data;
				if (response != null) {
					// Example: a response for page 2 with size 20 sets pageNum to 2, so the next
					// load-more requests page 3.
					pageNum = response.getPageNum();
					pageSize = response.getPageSize();
					int totalCount = response.getTotalCount();
					if (response != null && response.getListFollow() != null) {
						// setData appends rather than replaces, so each new page is added after
						// the rows already shown.
						adapter.setData(response.getListFollow());
						adapter.notifyDataSetChanged();
					}
					// Example: a total of 45 with 40 rows loaded enables load-more, and 45 rows
					// disables it; if the row count passes the total, neither branch runs and the
					// setting is left as it was.
					if (totalCount > adapter.getCount()) {
						listView.setPullLoadEnable(true);
					}
					if (totalCount == adapter.getCount()) {
						listView.setPullLoadEnable(false);
					}
					// With no rows at all, the list is hidden and the empty-state text is shown in
					// its place.
					if (adapter.getCount() <= 0) {
						listView.setVisibility(View.GONE);
						emptyView.setText("遇到喜欢的，记得及时加关注哦！");
						emptyView.setVisibility(View.VISIBLE);
					}
				}
			}
			// The loading dialog is dismissed on every success callback, even when the data is not
			// a follow-list response.
			dismissLoadingDialog();
		}

		@Override
		public void onResponeStart(String requestTag) {
		}

		@Override
		public void onLoading(String requestTag, long count, long current) {
		}

		@Override
		public void onFailure(String requestTag, Throwable error, int resultCode,
							  String message) {
			// Falls back to a generic failure text when the server message is empty.
			if (!StringUtils.isEmpty(message)) {
				ToastUtil.show(message);
			} else {
				ToastUtil.show("加载失败");
			}
			dismissLoadingDialog();
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.visitor_me);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives
		// LevelNameFlag events only while this activity exists.
		EventBus.getInstance().register(this);

		initActionBarView();

		// The first page request goes out before initView and initData create the list view and
		// the adapter that the response handler uses.
		this.showLoadingDialog("正在加载中...");
		RequestManager.getInstance().send(new GetFollowListRequest(pageNum, pageSize),
				GetFollowListResponse.class, httpRespone);

		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(LevelNameFlag event) {
		if (adapter == null || adapterList == null) {
			return;
		}
		String userId = event.getName();
		for (int i = 0; i < adapterList.size(); i++) {
			if (adapterList.get(i).getUserBase().getId().equals(userId)) {
				adapterList.get(i).setIsSayHello(event.isEnabled() ? 1 : 0);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		listView = (PullRefreshListView) findViewById(AppResourceIds.list_view);
		// Pull-to-refresh stays off for the life of the screen, and load-more starts off until the
		// response handler finds more rows on the server.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Analytics.onEvent(mContext, "listItemClick");
				if (parent.getAdapter() == null) {
					return;
				}
				// Opens the clicked user's profile with that user's UserBase and waits for a
				// result under REQUEST_ATTENTION_ME_CODE, so an unfollow made there can be
				// reflected here.
				Search item = (Search) parent.getAdapter().getItem(position);
				if (item != null) {
					Intent intent = new Intent(mContext,
							SpaceNewActivity.class);
					intent.putExtra("userBase", item.getUserBase());
					startActivityForResult(intent, REQUEST_ATTENTION_ME_CODE);
				}
			}
		});
		emptyView = (TextView) findViewById(AppResourceIds.empty);
	}

	private void initData() {
		adapterList = new ArrayList<Search>();
		adapter = new MyListAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initActionBarView() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		actionBarFragment.setRightButtonVisibility(android.view.View.GONE);
		actionBarFragment.setTitle(
				this.getText(ResourceIds.str_attent_me_title).toString());
		actionBarFragment.setLeftButton(
				DrawableResources.btn_back_selector,
				new ActionBarClickListener() {
					@Override
					public void onClick(View v) {
						// Back finishes the screen for a logged-in user; otherwise it sends the
						// user to the home screen.
						if (ALWApplication.getInstance().isLogin()) {
							finish();
						} else {
							StartNewActivityUtility.gotoHome(
									AttentionMeActivity.this, true);
						}
					}
				});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// 防止短时间内重复加载
		if (!ToastUtil.isFastClick(500L)) {
			// Load-more triggers within 500 ms of the previous one are ignored, so the same next
			// page is not requested twice.
			this.loadMoreData();
		}
	}


	private void loadMoreData() {
		// pageNum is not changed here; it only advances when the response arrives and overwrites
		// it.
		RequestManager.getInstance().send(new GetFollowListRequest(pageNum + 1, pageSize),
				GetFollowListResponse.class, httpRespone);
	}

	@Override
	protected boolean canShowHeadMenu() {
		User user = ALWApplication.getInstance().getCurrentUser();
		// The head menu is hidden for a current user whose gender value is 1, and shown otherwise,
		// including when no user is logged in.
		if (user != null && user.getGender() == 1) {
			return false;
		}
		return true;
	}

	/**
	 * Holds no list of its own; every count, read and append goes to activity.adapterList.
	 */
	class MyListAdapter extends BaseAdapter {

		final AttentionMeActivity activity;
		private DictionaryPool aahlDataPool;
		/**
		 * Decoded once per adapter and used as the placeholder photo for every row.
		 */
		final Bitmap defaultBitmap;

		public MyListAdapter(AttentionMeActivity activity) {
			this.activity = activity;
			defaultBitmap = BitmapFactory.decodeResource(this.activity.getResources(),
					DrawableResources.user_icon_default);
			aahlDataPool = DictionaryPool.getInstance(activity.mContext);
		}

		@Override
		public int getCount() {
			return activity.adapterList != null ? activity.adapterList.size() : 0;
		}

		public void setData(ArrayList<Search> data) {
			// New entries go after the existing ones, and nothing happens if adapterList has not
			// been created yet.
			if (activity.adapterList != null) {
				activity.adapterList.addAll(activity.adapterList.size(), data);
			}
		}

		@Override
		public Object getItem(int position) {
			return activity.adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

        @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row layout is inflated only when there is no view to reuse, and its holder is kept
			// in the view tag; initViewHolder still looks up every child view on each call.
			if (convertView == null) {
				convertView = View.inflate(activity,
						LayoutIds.attention_me_item,
						null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			initViewHolder(holder, convertView, position);
			return convertView;
		}

		class ViewHolder {
			ImageView userHeadPhoto;
			TextView userNickName;
			TextView userAge;
			TextView userArea;
			TextView userPhotos;
			TextView userHeight;
			TextView userIncome;
			TextView userHobby;
			TextView userCharacter;
			SayHelloView mSayHelloView;
		}

		private void initViewHolder(ViewHolder holder, View convertView,
				int position) {
			holder.userHeadPhoto = (ImageView) convertView
					.findViewById(AppResourceIds.search_list_item_user_headphoto);
			holder.userNickName = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_nickname);
			holder.userAge = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_age);
			holder.userArea = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_area);
			holder.userPhotos = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_photos);
			holder.userHeight = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_height);
			holder.userIncome = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_income);
			holder.userHobby = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_hobby);
			holder.userCharacter = (TextView) convertView
					.findViewById(AppResourceIds.search_list_item_user_chracter);
			holder.mSayHelloView = (SayHelloView) convertView
					.findViewById(AppResourceIds.search_list_item_user_hello);

			bindData(holder, position);
		}


		private void bindData(final ViewHolder holder, int position) {
			// The photo is set after the null check below, since setUserHeadPhoto itself reads
			// getUserBase() without a null guard.
			if (activity.adapterList.get(position) == null || activity.adapterList.get(position).getUserBase() == null) {
				return;
			}
			setUserHeadPhoto(holder.userHeadPhoto, position);
			UserBase userBase = activity.adapterList.get(position).getUserBase();

			// The Search entry's numeric isSayHello value is copied onto the UserBase as a
			// boolean, and that UserBase is later passed to SayHelloView.bind.
			if (activity.adapterList.get(position).getIsSayHello() == 1) {
				userBase.setSayHello(true);
			} else {
				userBase.setSayHello(false);
			}

			String nickName = userBase.getNickName();
			holder.userNickName.setText(StringUtils.isEmpty(nickName) ? ""
					: nickName);
			// Age is shown as the number followed by the 岁 suffix, for example 25 becomes "25岁".
			String age = userBase.getAge() + "岁";
			holder.userAge.setText(age);
			String province = userBase.getArea().getProvinceName();
			holder.userArea.setText(StringUtils.isEmpty(province) ? ""
					: province);
			int photo = activity.adapterList.get(position).getImgCount();
			if (photo > 0) {
				holder.userPhotos.setText("" + photo);
				holder.userPhotos.setVisibility(android.view.View.VISIBLE);
			} else {
				holder.userPhotos.setText("");
				holder.userPhotos.setVisibility(android.view.View.GONE);
			}
			String height = userBase.getHeight();
			// An empty height or "0" shows as blank; "170" shows as "170cm".
			holder.userHeight
					.setText(StringUtils.isEmpty(height) || "0".equals(height) ? ""
							: height + "cm");
			String income = userBase.getIncome();
			// The income code is turned into a display name through the DictionaryPool income
			// list, and the field is left blank when no name is found.
			String inc = aahlDataPool.findName(aahlDataPool.getIncomeList(),
					income);
			holder.userIncome.setText(StringUtils.isEmpty(inc) ? ""
					: inc);

			bindLable(holder, position);
			holder.mSayHelloView.bind(position, userBase, activity, 11);
		}

		/**
		 * The first label fills the hobby field and the second fills the character field; a
		 * missing or empty label hides its field with INVISIBLE, which keeps the field's space in
		 * the layout.
		 */
		private void bindLable(ViewHolder holder, int position) {
			ArrayList<String> listLabel = activity.adapterList.get(position)
					.getListLabel();
			if (listLabel != null && listLabel.size() > 0) {
				String hobby = listLabel.get(0);
				if (StringUtils.isEmpty(hobby)) {
					holder.userHobby.setVisibility(View.INVISIBLE);
				} else {
					holder.userHobby.setText(hobby);
					holder.userHobby.setVisibility(android.view.View.VISIBLE);
				}
				if (listLabel.size() > 1) {
					String cha = listLabel.get(1);
					if (StringUtils.isEmpty(cha)) {
						holder.userCharacter.setVisibility(View.INVISIBLE);
					} else {
						holder.userCharacter.setText(cha);
						holder.userCharacter.setVisibility(android.view.View.VISIBLE);
					}
				} else {
					holder.userCharacter.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.userHobby.setVisibility(View.INVISIBLE);
				holder.userCharacter.setVisibility(View.INVISIBLE);
			}

		}

		/**
		 * 异步加载用户头像
		 */
		private void setUserHeadPhoto(ImageView imageView, int position) {
			Image image = activity.adapterList.get(position).getUserBase().getImage();
			// The default picture is shown first so a reused row does not keep or flash the
			// previous user's photo.
			imageView.setImageBitmap(defaultBitmap);
			if (image != null) {
				// The size requested from the image loader is taken from the image view's layout
				// parameters.
				int width = imageView.getLayoutParams().width;
				int height = imageView.getLayoutParams().height;

                // With no thumbnail URL, the default picture set above stays in place.
                String headPicUrl = image.getThumbnailUrl();
                if (!StringUtils.isEmpty(headPicUrl)) {
                    // The URL tag lets the callback check the view still wants this image.
                    imageView.setTag(headPicUrl);

                    ALWApplication.getInstance().getImageLoader()
                            .loadImage(headPicUrl, ImageUtils.getImageListener(imageView), width, height, true);
                }
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on an OK result from the profile request; if the returned user's isFollow is
		// 0, that user's row is removed. The break after remove ends the for-each loop, because
		// continuing the loop after removing from the list would throw
		// ConcurrentModificationException.
		if ((resultCode == RESULT_OK) && (requestCode == REQUEST_ATTENTION_ME_CODE)
				&& adapter != null && adapterList != null) {
			User user = (User) data.getSerializableExtra("userBase");
			if (user != null && user.getIsFollow() == 0) {
				String userId = user.getId();
				for (Search search : adapterList) {
					if (userId.equals(search.getUserBase().getId())) {
						adapterList.remove(search);
						break;
					}
				}
			}
			// The list is redrawn after any OK result for this request, whether or not a row was
			// removed.
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
