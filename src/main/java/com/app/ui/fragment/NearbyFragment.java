/*
 * Shows a pull-to-refresh list of nearby users and lets the user follow, unfollow or greet them.
 * On first visibility it registers with EventBus and requests the whole nearby list for the
 * current location. The response is split into pages of PAGE_SIZE held in lists, and pages go to
 * the adapter one at a time as the user pulls up to load more. Every API call reports back through
 * the ApiListener callbacks, which dispatch on the api name string. For list loads they post
 * message codes to handler to switch between the list and the network-error view, and the last
 * tapped user is kept in nearbyUser so follow and greeting responses can update that row.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.event.LevelNameFlag;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.LocationInfo;
import com.app.model.NearbyUser;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetNearbyUserRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetNearbyUserResponse;
import com.app.model.response.SayHelloResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.activity.BuyServiceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.app.ui.adapter.NearbyPersonListAdapter;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.time.TimeUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.pullrefresh.PullRefreshListener2;
import com.base.widget.pullrefresh.TowHeadRefreshListView;

import java.util.ArrayList;

/**
 * Serves as click listener for the rows' follow and greeting buttons and the retry text, as
 * listener for every API call it sends, and as pull-refresh listener of the list.
 */
public class NearbyFragment extends MyFragment implements View.OnClickListener, ApiListener, PullRefreshListener2 {
	TowHeadRefreshListView nearby_person_list;
	NearbyPersonListAdapter nearbyPersonListAdapter;
	/**
	 * Both fields hold the host activity, set in onCreate. mContext is used for Intents, toasts
	 * and analytics, and mActivity for loading dialogs and startActivity.
	 */
	HomeActivity mContext;
	ALWBaseActivity mActivity;
	private View view;
	private LayoutInflater inflater = null;
	TextView net_error;
	/**
	 * Set while a load-more step is pending, so doMoreUpdate ignores further pulls until the
	 * delayed step ends.
	 */
	boolean dataLoading = false;
	/**
	 * Set by onRefresh so the next list response clears the adapter before adding the first page;
	 * it is reset once that happens.
	 */
	boolean isOnRefresh = false;
	private static final int PAGE_SIZE = 20;
	int batchSayHelloSize;
	boolean isBatchSayHelloEnd;
	/**
	 * Count of pages already given to the adapter, which is also the index in lists of the next
	 * page to add. Each list response sets it to 0 and then 1.
	 */
	int page = 0;
	/**
	 * Pages of the last fetched list, each holding at most PAGE_SIZE users; every successful list
	 * response replaces them.
	 */
	ArrayList<ArrayList<NearbyUser>> lists;
	private ArrayList<NearbyUser> nearbyUsers;
	/**
	 * Message codes handled by handler.
	 */
	private static final int REMOVE_FOOTER_VIEW = 1;
	private static final int LOADING = 2;
	private static final int LOAD_FINISH = 3;
	private static final int LOAD_ERROR = 4;
	/**
	 * User of the last follow or greeting tap. The follow, unfollow and greeting responses update
	 * this object, so with two taps in flight the later tap's user is the one updated.
	 */
	private NearbyUser nearbyUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both casts require the host activity to be a HomeActivity; any other host throws
		// ClassCastException here.
		mActivity = (ALWBaseActivity) getActivity();
		mContext = (HomeActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// The inflated view is cached across view recreations. A view can have only one parent, so
		// it is detached from its old container before being returned; otherwise adding it again
		// throws IllegalStateException.
		if (view == null) {
			view = inflater.inflate(LayoutIds.nearby_person_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (null != parent) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public boolean isSaveState() {
		return false;
	}

	/**
	 * initView runs the first time the tab is shown: it registers with EventBus, builds the
	 * adapter and fetches.
	 */
	@Override
	protected void onVisible(boolean isFirst) {
		if (isFirst) {
			initView(inflater, view);
		}
	}

	private void initView(LayoutInflater inflater, View view) {
		// Registration is undone in onDestroy; initView runs only on the first visibility, so
		// registration happens once.
		EventBus.getInstance().register(this);

		net_error = (TextView) view.findViewById(AppResourceIds.tv_person_net_error);
		net_error.setOnClickListener(this);
		ImageView imgVipNearby = (ImageView) view.findViewById(AppResourceIds.img_vip_nearby);
		imgVipNearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(mContext, BuyServiceActivity.class);
				startActivity(intent2);
			}
		});
		nearby_person_list = (TowHeadRefreshListView) view.findViewById(AppResourceIds.lv_nearby_person_list);
		nearbyUsers = new ArrayList<NearbyUser>();
		nearbyPersonListAdapter = new NearbyPersonListAdapter(this, nearbyUsers, getActivity());
		nearby_person_list.setAdapter(nearbyPersonListAdapter);
		// Load-more stays off until a list response brings at least one page.
		nearby_person_list.setPullLoadEnable(false);
		nearby_person_list.setPullRefreshEnable(true);
		nearby_person_list.setXListViewListener(this);
		nearby_person_list.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		nearby_person_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Analytics.onEvent(mContext, "listItemClick");
				NearbyUser tag = null;
				// A row whose tag is missing or is not a ViewHolder makes this throw. The
				// exception is swallowed and tag stays null, so the click is ignored.
				try {
					NearbyPersonListAdapter.ViewHolderNearbyItem tag2 = (NearbyPersonListAdapter.ViewHolderNearbyItem) view.getTag();
					tag = tag2.nearbyUser;
				} catch (Exception e) {
				}
				// Only items of type 1 open the profile. The greeting state is copied from the
				// NearbyUser onto its UserBase (0 means not yet greeted) so the opened screen
				// receives it.
				if (tag != null && 1 == tag.getType()) {
					if (Logger.DEBUG) {
						Logger.debug("Test", "进入对方空间页面getDistance():" + tag.getDistance());
					}
					UserBase userBase = tag.getUserBase();
					if (tag.getIsSayHello() == 0) {
						userBase.setSayHello(false);
					} else {
						userBase.setSayHello(true);
					}
					toMemberSpace(userBase, position);
				}
			}
		});
		getNearbyPersonLists();
	}

	/**
	 * Opens the profile screen for userBase with whereType 1; a null userBase does nothing.
	 */
	final void toMemberSpace(UserBase userBase, int position) {
		if (null != userBase) {
			Intent intent = new Intent(mContext, SpaceNewActivity.class);
			intent.putExtra("userBase", userBase);
			intent.putExtra("whereType", 1);
			mActivity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResourceIds.ll_nearby_list_item_user_attention) {
			nearbyUser = (NearbyUser) v.getTag();
			// The row view carries its NearbyUser as tag. isFollow 1 means already followed, so
			// the tap sends the unfollow (canFollow) request; otherwise it sends a follow request.
			if (nearbyUser.getIsFollow() == 1) {
				Analytics.onEvent(mContext, "unAttentionOppositeSideClick");
				CanFollowRequest canFollowRequest = new CanFollowRequest(nearbyUser.getUserBase().getId());
				RequestManager.getInstance().send(canFollowRequest, CanFollowResponse.class, this);
			} else {
				Analytics.onEvent(mContext, "attentionOppositeSideClick");
				FollowRequest followRequest = new FollowRequest(nearbyUser.getUserBase().getId());
				RequestManager.getInstance().send(followRequest, FollowResponse.class, this);
			}

		} else if (id == AppResourceIds.ll_nearby_list_item_user_hello) {
			nearbyUser = (NearbyUser) v.getTag();
			Analytics.onEvent(mContext, "sayHello");
			sayHello(nearbyUser);
		} else if (id == AppResourceIds.tv_person_net_error) {
			// Retries the list fetch after a network error, ignoring taps repeated within 1.5
			// seconds.
			if (!ToastUtil.isFastClick(1500L)) {
				getNearbyPersonLists();
			}
		}
	}

	/**
	 * Sends a greeting only if the user has not been greeted (isSayHello not 1) and has a
	 * UserBase. The loading dialog shown here is closed or completed in sayHelloSuccess or
	 * onFailure.
	 */
	private void sayHello(NearbyUser nearbyUser) {
		if (nearbyUser != null) {
			// 打过招呼
			if (nearbyUser.getIsSayHello() == 1) {
				Logger.debug("Test", "已打招呼");
			} else {
				UserBase userBase2 = nearbyUser.getUserBase();
				if (userBase2 != null) {
					mActivity.showLoadingDialog("正在打招呼");
					if (userBase2 != null) {
						String uid = userBase2.getId();
						Logger.debug("Test", "正在打招呼:" + uid);
						requestSayHello(uid, nearbyUser.getDistance());
					}
				}
			}
		}
	}

	private void batchSayHello() {
		if (lists != null && lists.size() != 0) {
			int size = lists.size();
			if (page >= size) {
				size--;
				isBatchSayHelloEnd = true;
			} else {
				size = page - 1;
			}
			mActivity.showLoadingDialog("正在群打招呼");
			requestBatchSayHello(getUserIds(lists.get(size)));
		}
	}

	public ArrayList<String> listDistance = new ArrayList<String>();
	int itemloTotla;

	private ArrayList<String> getUserIds(ArrayList<NearbyUser> listUser) {
		ArrayList<String> list = new ArrayList<String>();
		if (listUser != null) {
			for (NearbyUser nearbyUser : listUser) {
				if (nearbyUser != null) {
					listDistance.add(nearbyUser.getDistance());
					UserBase userBase = nearbyUser.getUserBase();
					if (userBase != null) {
						list.add(userBase.getId());
					}
				}
			}
		}
		batchSayHelloSize = batchSayHelloSize + list.size();
		return list;
	}

	/**
	 * Fetches the whole nearby list in one request for the location held by the application. The
	 * result arrives in onSuccess or onFailure under "/nearby/getNearbyUser".
	 */
	final void getNearbyPersonLists() {
		LocationInfo locationInfo = ALWApplication.getInstance().getLocation();
		GetNearbyUserRequest getNearbyUserRequest = new GetNearbyUserRequest(locationInfo);
		RequestManager.getInstance().send(getNearbyUserRequest, GetNearbyUserResponse.class, this);
	}

	/**
	 * Sends a greeting request carrying the user id, the fixed value 9 and the user's distance
	 * text; it is answered under "/msg/sayHello".
	 */
	private void requestSayHello(String userId, String distance) {
		SayHelloRequest sayHelloRequest = new SayHelloRequest(userId, 9, distance);
		RequestManager.getInstance().send(sayHelloRequest, SayHelloResponse.class, this);
	}

	private void requestBatchSayHello(ArrayList<String> userIds) {
		BatchSayHelloRequest batchSayHelloRequest = new BatchSayHelloRequest(2, userIds, listDistance);
		RequestManager.getInstance().send(batchSayHelloRequest, BatchSayHelloResponse.class, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the register call made in initView.
		EventBus.getInstance().unregister(this);
	}

	/**
	 * Marks a row as greeted when a LevelNameFlag event arrives; its level is a list position that
	 * includes headers. Example: level 5 with 2 header views gives adapter index 3, and 2 headers
	 * are assumed before the list is built. Out-of-range indices are ignored, and the adapter is
	 * refreshed even when the flag is disabled.
	 */
	public void onEventMainThread(LevelNameFlag levelNameFlag) {
		if (null != nearbyPersonListAdapter && null != levelNameFlag) {
			int rightCurrentPositon = levelNameFlag.getLevel() - (null != nearby_person_list ? nearby_person_list.getHeaderViewsCount() : 2);

			if (rightCurrentPositon > -1 && rightCurrentPositon < nearbyPersonListAdapter.getCount()) {
				NearbyUser item = (NearbyUser) nearbyPersonListAdapter.getItem(rightCurrentPositon);
				if (levelNameFlag.isEnabled()) {
					item.setIsSayHello(1);
				}
				nearbyPersonListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Ensures the bottom spacer footer is added at most once.
	 */
	private boolean isAddPaddingBottomVie = false;

	/**
	 * Resets the per-load counters and flags a refresh. A second pull within one second is dropped
	 * by isFastClick.
	 */
	@Override
	public void onRefresh() {
		batchSayHelloSize = 0;
		isBatchSayHelloEnd = false;
		itemloTotla = 0;
		isOnRefresh = true;
		Logger.debug("Test", "onRefresh");
		if (!ToastUtil.isFastClick(1000L)) {
			onPullDownRefresh();
		}
	}

	// 顶部刷新数据
	public void onPullDownRefresh() {
		// The fetch runs one second later through handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getNearbyPersonLists();
			}
		}, 1000);
	}

	/**
	 * Clears dataLoading, ends both pull indicators, stamps the refresh time and closes any
	 * loading dialog.
	 */
	final void onRefreshFinish() {
		dataLoading = false;
		nearby_person_list.stopRefresh();
		nearby_person_list.stopLoadMore();
		nearby_person_list.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		mActivity.dismissLoadingDialog();
	}

	@Override
	public void onLoadMore() {
		doMoreUpdate();
	}

	/**
	 * Uses the looper of the thread that constructs the fragment. LOADING shows the dialog and
	 * hides the retry text, LOAD_FINISH redraws and shows the list, and LOAD_ERROR swaps the list
	 * for the retry text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REMOVE_FOOTER_VIEW:
				nearby_person_list.setPullLoadEnable(false);
				break;

			case LOADING:
				mActivity.showLoadingDialog("获取信息中...");
				net_error.setVisibility(View.GONE);
				break;

			case LOAD_FINISH:

				nearbyPersonListAdapter.notifyDataSetChanged();
				nearby_person_list.setVisibility(View.VISIBLE);
				net_error.setVisibility(View.GONE);
				onRefreshFinish();
				showHintDialog();
				break;

			case LOAD_ERROR:
				Logger.debug("Test", "LOAD_ERROR");
				nearby_person_list.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);
				onRefreshFinish();
				break;
			}
		}
	};

	/**
	 * Each pull adds the next stored page after 500 ms without any network call. When itemloTotla
	 * equals the adapter count, every fetched user is already shown, so load-more is disabled.
	 * Example: 45 users give pages of 20, 20 and 5. After the first response page is 1, two pulls
	 * add pages 1 and 2 and bring the count to 45, and a third pull disables loading.
	 */
	private void doMoreUpdate() {
		if (dataLoading == false && lists != null) {
			dataLoading = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (itemloTotla == nearbyPersonListAdapter.getCount()) {
						nearby_person_list.setPullLoadEnable(false);
						if (!isBatchSayHelloEnd) {
							ToastUtil.show(mContext.getString(ResourceIds.str_no_more));
						}
						sendHandlerMsg(REMOVE_FOOTER_VIEW);
						dataLoading = false;
					} else {
						nearbyPersonListAdapter.addUsers(lists.get(page));
						nearbyPersonListAdapter.notifyDataSetChanged();
						page++;
						dataLoading = false;
						if (Logger.DEBUG) {
							Logger.debug("Test", "下次加载第：" + (page + 1) + "页");
							Logger.debug("Test", "目前总数为：" + nearbyPersonListAdapter.getCount());
						}

						if (batchSayHelloSize >= 1) {
							int count = nearbyPersonListAdapter.getCount();
							int size = lists.get(page - 1).size();
							int newsize = count - size;
							Logger.debug("Test", "群打招呼数量：" + newsize);
							nearby_person_list.setSelection(newsize + nearby_person_list.getHeaderViewsCount());

							if (page + 1 > lists.size()) {
								nearby_person_list.setPullLoadEnable(false);
								if (batchSayHelloSize < 1) {
									ToastUtil.show(mContext.getString(ResourceIds.str_no_more));
								}
								sendHandlerMsg(REMOVE_FOOTER_VIEW);
								dataLoading = false;
							}
						}

					}
				}
			}, 500);

		}
	}

	final void showHintDialog() {
	}

	/**
	 * Enqueues the code on handler, so the UI work runs after the current callback returns.
	 */
	final void sendHandlerMsg(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	@Override
	public void onResponeStart(final String apiName) {
		// The generic loading dialog is shown only while the list is empty, so refreshing a filled
		// list shows just the pull indicator.
		if (!isHaveData()) {
			sendHandlerMsg(LOADING);
		}
		// Pressing back on the loading dialog cancels the request for this api name through
		// RequestManager.
		LoadingDialog loadingDialog = mActivity.getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					RequestManager.getInstance().cancel(NearbyFragment.this, apiName);
				}
			});
		}
		if ("/space/follow".equals(apiName)) {
			mActivity.showLoadingDialog("关注中...");
		} else if ("/space/canFollow".equals(apiName)) {
			mActivity.showLoadingDialog("正在取消关注中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object obj) {
		if ("/nearby/getNearbyUser".equals(apiName)) {
			GetNearbyUserResponse response = (GetNearbyUserResponse) obj;
			// A null list response keeps the current rows and shows a toast if any rows exist;
			// with an empty list it switches to the error view.
			if (response == null) {
				if (isHaveData()) {
					ToastUtil.show("加载失败");
					onRefreshFinish();
				} else {
					sendHandlerMsg(LOAD_ERROR);
				}
			} else {
				nearbyListAssigninData(response);
			}
		} else if ("/msg/sayHello".equals(apiName)) {
			SayHelloResponse sayHelloResponse = (SayHelloResponse) obj;
			if (sayHelloResponse != null) {
				sayHelloSuccess(sayHelloResponse);
			}
		} else if ("/msg/batchSayHello".equals(apiName)) {
			mActivity.dismissLoadingDialog();
			BatchSayHelloResponse batchSayHelloResponse = (BatchSayHelloResponse) obj;
			if (batchSayHelloResponse != null) {
				batchSayHelloSuccess(batchSayHelloResponse);
			}
		} else if ("/space/canFollow".equals(apiName)/*取消关注*/) {
			mActivity.dismissLoadingDialog();
			// When unfollowing succeeds (isSucceed 1), the tapped user is marked not followed. The
			// server message is shown either way.
			if (obj != null && obj instanceof CanFollowResponse) {
				CanFollowResponse response = (CanFollowResponse) obj;
				if (response.getIsSucceed() == 1) {
					if (nearbyUser != null && nearbyPersonListAdapter != null) {
						nearbyUser.setIsFollow(0);
						nearbyPersonListAdapter.setSayHelloed(nearbyUser);
						nearbyPersonListAdapter.notifyDataSetChanged();
					}
				}
				ToastUtil.show(response.getMsg());
			}
		} else if ("/space/follow".equals(apiName)) {
			mActivity.dismissLoadingDialog();
			if (obj instanceof FollowResponse) {
				FollowResponse response = (FollowResponse) obj;
				if (response.getIsSucceed() == 1) {
					if (nearbyUser != null && nearbyPersonListAdapter != null) {
						nearbyUser.setIsFollow(1);
						nearbyPersonListAdapter.setSayHelloed(nearbyUser);
						nearbyPersonListAdapter.notifyDataSetChanged();
					}
				}
				ToastUtil.show(response.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int invokeCount, String getMsg) {
		// Every failure closes the loading dialog before the per-api handling.
		mActivity.dismissLoadingDialog();
		if ("/nearby/getNearbyUser".equals(apiName)) {
			if (isHaveData()) {
				ToastUtil.show("加载失败");
				onRefreshFinish();
			} else {
				sendHandlerMsg(LOAD_ERROR);
			}
		} else if ("/msg/sayHello".equals(apiName)) {
			Logger.debug("Test", "onFailure--sayHello--getMsg:" + getMsg);
			ToastUtil.show(getMsg);
		} else if ("/msg/batchSayHello".equals(apiName)) {
			Logger.debug("Test", "onFailure--batchSayHello--getMsg:" + getMsg);
			ToastUtil.show(getMsg);
		} else if ("/space/follow".equals(apiName)) {
			ToastUtil.show("关注失败！");
		} else if ("/space/canFollow".equals(apiName)) {
			ToastUtil.show("取消关注失败！");
		}
	}

	/**
	 * isSucceed 1 swaps the loading dialog for the completion icon and sets nearbyUser's
	 * isSayHello to that 1. Any other value closes the dialog and shows the server message.
	 */
	private void sayHelloSuccess(SayHelloResponse sayHelloResponse) {
		int result = sayHelloResponse.getIsSucceed();
		String msg = sayHelloResponse.getMsg();
		if (result == 1) {
			mActivity.onCompleteLoadingDialog(mActivity.getResources().getString(ResourceIds.str_sayed_hello_message), mActivity.getResources().getDrawable(DrawableResources.say_hello_completed_icon));
			if (nearbyUser != null && nearbyPersonListAdapter != null) {
				nearbyUser.setIsSayHello(result);
				nearbyPersonListAdapter.setSayHelloed(nearbyUser);
				nearbyPersonListAdapter.notifyDataSetChanged();
			}
		} else {
			mActivity.dismissLoadingDialog();
			ToastUtil.show(msg);

		}
	}

	/**
	 * Marks the adapter's rows as batch-greeted, then checks after layout whether the last row is
	 * visible. getCount includes headers and footers, so lastVisiblePosition equals count - 1 only
	 * when the list sits at its very end, and only then is autoUpdate triggered.
	 */
	private void batchSayHelloSuccess(BatchSayHelloResponse batchSayHelloResponse) {
		nearbyPersonListAdapter.setBatchSayHelloSuccess();
		ToastUtil.show(batchSayHelloResponse.getMsg());
		nearby_person_list.post(new Runnable() {
			@Override
			public void run() {
				final int lastVisiblePosition = nearby_person_list.getLastVisiblePosition();
				final int count = nearby_person_list.getCount();
				Logger.debug("Test", "群打招呼，listView显示完item的position：" + lastVisiblePosition + "，getCount():" + count);
				// getLastVisiblePosition的值从0开始计数
				if (lastVisiblePosition == count - 1) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							nearby_person_list.autoUpdate();
						}
					}, 0);
				}
			}
		});
	}

	/**
	 * True when the adapter exists and holds at least one user. Failure handling uses it to choose
	 * between a toast and the full error view.
	 */
	private boolean isHaveData() {
		return nearbyPersonListAdapter != null && nearbyPersonListAdapter.getCount() != 0;
	}

	/**
	 * Replaces the stored pages with the new response split into PAGE_SIZE pages and records the
	 * total in itemloTotla. It puts the first page in the adapter (page becomes 1) and enables
	 * load-more only when a page exists; the adapter is cleared first only after a pull refresh.
	 * For a current user with gender 0 and more than 3 rows, a blank footer of
	 * new_thing_publish_btn_height is added once, and LOAD_FINISH then refreshes the views.
	 */
	private void nearbyListAssigninData(GetNearbyUserResponse getNearbyUserResponse) {
		ArrayList<NearbyUser> temp = new ArrayList<NearbyUser>();
		temp.clear();
		ArrayList<NearbyUser> dta = getNearbyUserResponse.getListUser();
		itemloTotla = dta.size();
		ArrayList<ArrayList<NearbyUser>> lists = splitList(dta, PAGE_SIZE);
		if (lists != null) {

			if (this.lists != null) {
				this.lists.clear();
			}
			this.lists = lists;
			if (Logger.DEBUG) {
				Logger.debug("Test", "总lists.size():" + this.lists.size());
			}
			page = 0;
			if (isOnRefresh) {
				nearbyPersonListAdapter.clearNearbyUsers();
				isOnRefresh = false;
			}
			if (this.lists.size() > 0) {
				nearbyPersonListAdapter.addUsers(this.lists.get(page));
				page++;
				nearby_person_list.setPullLoadEnable(true);
			} else {
				nearby_person_list.setPullLoadEnable(false);
			}
			User user = ALWApplication.getInstance().getCurrentUser();
			if (user != null) {
				if (user.getGender() == 0 && nearbyPersonListAdapter != null && nearbyPersonListAdapter.getCount() > 3 && !isAddPaddingBottomVie) {
					View rl = new View(mContext);
					int height = (int) getResources().getDimension(Dimen.new_thing_publish_btn_height);
					AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
					rl.setLayoutParams(param);
					nearby_person_list.addFooterView(rl);
					isAddPaddingBottomVie = !isAddPaddingBottomVie;
				}
			}
			sendHandlerMsg(LOAD_FINISH);
		}
	}

	/**
	 * Splits list into ordered groups of count items and is used here with PAGE_SIZE 20. Null
	 * input gives null, and an empty list gives no groups. Example: 45 items give (45+19)/20 = 3
	 * groups holding items 0-19, 20-39 and 40-44.
	 */
	private <T> ArrayList<ArrayList<T>> splitList(ArrayList<T> list, int count) {
		if (null == list) {
			return null;
		}
		int size = list.size();
		// 获取被拆分的组数
		int splitSize = (size + count - 1) / count;
		ArrayList<ArrayList<T>> result = new ArrayList<ArrayList<T>>();
		// 循环遍历，分批次添加到容器中
		for (int i = 0; i < splitSize; i++) {
			// 每次使用一个新的集合装载数据
			ArrayList<T> subList = new ArrayList<T>();
			for (int j = 0; j < size; j++) {
				// Element j belongs to group i when ceil((j+1)/count) equals i+1, so each group's
				// pass scans the whole list.
				if ((j + 1 + (count - 1)) / count == i + 1) {
					subList.add(list.get(j));
				}
				if ((j + 1) == (j + 1) * count) {
					break;
				}
			}
			result.add(subList);
		}

		return result;
	}

	/**
	 * Scrolls the list to position 0; it does nothing before the view is built.
	 */
	public void listTopAction() {
		if (nearby_person_list != null) {
			nearby_person_list.setSelection(0);
		}
	}
}
