/*
 * Runs the chat screen for one conversation: it shows stored history, polls the server for new
 * messages, sends text, voice and gift messages, and handles follow and contact actions. onCreate
 * reads the other user from the host activity's intent, marks the conversation read, counts stored
 * rows and registers a push receiver. onActivityCreated then either renders the first stored page
 * or asks the server. Every request reports to onSuccess or onFailure, which branch on the API
 * path. A server message list is saved to the database, re-queried, and fed back into onSuccess as
 * a List to fill the adapter and re-arm the poll timer.
 */
package com.app.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.ALWApplication;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.AppResourceIds;
import com.app.api.RequestManager;
import com.app.db.DbCallback;
import com.app.db.MessageDbManager;
import com.app.db.SaveCallback;
import com.app.event.FlagValue;
import com.app.event.FollowChangedEvent;
import com.app.event.IntBox;
import com.app.event.SendFailedEvent;
import com.app.fragment.GiftSendListener;
import com.app.helper.EventBus;
import com.app.helper.MessageDistanceHelper;
import com.app.helper.MessageLoader;
import com.app.helper.ToastUtil;
import com.app.model.Gift;
import com.app.model.Image;
import com.app.model.Message;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.RecordMsgReadRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetGiftsResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.RecordMsgReadResponse;
import com.app.model.response.SendGiftResponse;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.SendVoiceMsgResponse;
import com.app.model.response.UserInfoResponse;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.activity.SpaceNewActivity;
import com.app.ui.activity.VideoActivity;
import com.app.ui.activity.VideoPrivateActivity;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.ui.adapter.MessageChatAdapter$IMsgViewType;
import com.app.widget.GiftRollView;
import com.app.widget.dialog.GiftListDialog;
import com.app.widget.dialog.LookContactDialog;
import com.app.widget.dialog.PayHelper;
import com.base.util.Logger;
import com.base.util.time.TimeUtils;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.agent.Analytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MessageContenFragment extends Fragment implements View.OnClickListener, ApiListener, PullRefreshListener {

	/**
	 * 来信的ID
	 */
	public static String come_uid = "";

	LinearLayout menuTopLinear;

	private LinearLayout ll_look_ta;

	private LinearLayout ll_top_option;

	private LinearLayout ll_follow;
	private LinearLayout ll_look_phone;
	private LinearLayout ll_look_weixin;
	private TextView tv_msg_follow;
	private GiftRollView giftRollView;
	private boolean isHasVedio = true;

	/**
	 * Hidden in initView and handed to MessageDistanceHelper.showDistance each time a message list
	 * is rendered.
	 */
	private LinearLayout messageDistanceLayout;

	// 刷新上部历史消息
	PullRefreshListView mListView;
	// 消息适配器
	MessageChatAdapter mAdapter;
	// 根布局
	private View rootView;
	// 对方用户信息
	UserBase mUserBase;

	MessageContentActivity mActivity;

	// 用户ID
	String mUid;
	// 最新一条消息的ID
	String lastMsgId = "0";

	/**
	 * Only set from non-null messages of a server list; saveLastMsg persists it, and it stays null
	 * until a list arrives.
	 */
	private Message lastMsg;

	/**
	 * True while a poll is queued; onFailure uses it to keep a failed background poll from showing
	 * the list-failure toast.
	 */
	private boolean isAutoUpdateNewMessage = false;
	/**
	 * startUpdateTimer checks this, so a response that arrives after onDestroy cannot queue
	 * another poll.
	 */
	private boolean isOnDestroy = false;
	/**
	 * When true, the List branch of onSuccess schedules the next poll after 1 s instead of 30 s,
	 * then clears the flag.
	 */
	boolean isFirstLoad = true;

	/**
	 * Created lazily in startUpdateTimer and set back to null in closeUpdateTimer, so a null
	 * handler means no poll is queued.
	 */
	private Handler mUpdateMessageHandler = null;
	private final long UPDATE_MESSAGE_INTERVAL_TIME = 1 * 1000;
	private final long UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME = 30 * 1000;
	ImageView iv_gift;
	// 当前usetId 数据库中messageitem 的总数
	int dbAllMsgCount;
	/**
	 * Delay for the next poll, in milliseconds; each response branch sets it before calling
	 * startUpdateTimer.
	 */
	long intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;

	/**
	 * Running total of rows taken from the database. Pull-to-refresh stays enabled only while this
	 * is below dbAllMsgCount. A server reload resets it to the size of the page it shows.
	 */
	int loadDbMsgCount = 0;

	/**
	 * One-based page index passed to queryMessages; 1 is the first page, onRefresh pre-increments
	 * it, and a server reload resets it to 1.
	 */
	int lastIndex = 1;

	/**
	 * Rows per database page; with 30, a conversation of 75 stored rows needs pages 1, 2 and 3.
	 */
	int pageNum = 30;

	/**
	 * Set just before a freshly queried first page is fed back into onSuccess, so the List branch
	 * empties the adapter before setData.
	 */
	boolean isClear = false;

	// 写信卡次数，-1 表示未启用
	int mWriteCardCount = -1;

	/**
	 * Holds the adapter's data once a list is rendered in "sendUnlockMsg" mode; sendMsgToServer
	 * sends a plain request only while it is null or empty.
	 */
	private List<Message> mTempUnlocMsglist = null;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public MessageContenFragment() {
	}

	public PullRefreshListView getmListView() {
		return mListView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (MessageContentActivity) getActivity();
		int writeCardCount = mActivity.getWriteCardCount();
		// A count of 0 or below leaves mWriteCardCount at -1.
		if (writeCardCount > 0) {
			mWriteCardCount = writeCardCount;
		}
		mUserBase = (UserBase) mActivity.getIntent().getSerializableExtra("userBase");
		if (mUserBase != null) {
			mUid = mUserBase.getId();
			come_uid = mUid;
		}
		MessageDbManager dbManager = MessageDbManager.getInstance();
		// The conversation is marked read locally, and the server is told the same; that request
		// has no listener, so its result is ignored.
		dbManager.markRead(mUid);
		RecordMsgReadRequest mRequest = new RecordMsgReadRequest(mUid);
		RequestManager.getInstance().send(mRequest, RecordMsgReadResponse.class, null);
		// In "sendUnlockMsg" mode the count is never queried and stays 0. Since loadDbMsgCount is
		// never below 0, pull-to-refresh stays disabled.
		if (!"sendUnlockMsg".equals(mActivity.from)) {
			dbManager.queryAllMsgCount(mUid, new DbCallback<Integer>() {
				@Override
				public void callBack(Integer result) {
					dbAllMsgCount = result;
				}
			});
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.base.PUSH_PRIVATE_MSG");
		// The receiver export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps away from mPushMsgReceiver; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mActivity.registerReceiver(mPushMsgReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mActivity.registerReceiver(mPushMsgReceiver, filter);
		}
		// Reset so the poll timer can start again.
		isOnDestroy = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept across view recreations. It is detached from any old parent
		// first, because addView throws when a child already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.message_content_list_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// initView runs on every view creation, re-finding views and rebinding listeners; the
		// adapter is created only once.
		initView();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!"sendUnlockMsg".equals(mActivity.from)) {
			final MessageDbManager dbManager = MessageDbManager.getInstance();
			dbManager.queryMessages(mUid, lastIndex, pageNum, new DbCallback<List<Message>>() {
				@Override
				public void callBack(final List<Message> list) {
					if (list != null && list.size() > 0) {
						// Reads the stored last message id so the first poll does not request from
						// "0" when history exists.
						dbManager.getLastMsgId(mUid, new DbCallback<String>() {
							@Override
							public void callBack(String result) {
								if (!StringUtils.isEmpty(result)) {
									lastMsgId = result;
								}
								// The page is passed to onSuccess as a plain List, which selects
								// the rendering branch. isFirstLoad makes the following poll fire
								// after 1 s.
								loadDbMsgCount += list.size();
								isFirstLoad = true;
								MessageContenFragment.this.onSuccess("/msg/getMsgList", list);
							}
						});
					} else {
						// With nothing stored, the fetch runs at once using lastMsgId "0".
						isFirstLoad = false;
						getNewMessage();
					}
				}
			});
		} else {
			MessageDbManager.getInstance().syncMessages(mUid, new SaveCallback() {
				@Override
				public void onSaveOk() {
					isFirstLoad = false;
					getNewMessage();
				}
			});
		}
	}

	/**
	 * Binds the views and click handlers, and sets the follow label from mUserBase.getIsFollow():
	 * 1 shows "取消关注", anything else "关注TA".
	 */
	private void initView() {
		menuTopLinear = (LinearLayout) rootView.findViewById(AppResourceIds.top_dynamic_menu_view);
		ll_follow = (LinearLayout) rootView.findViewById(AppResourceIds.ll_follow);
		tv_msg_follow = (TextView) rootView.findViewById(AppResourceIds.tv_msg_follow);
		ll_look_phone = (LinearLayout) rootView.findViewById(AppResourceIds.ll_look_phone);
		ll_look_weixin = (LinearLayout) rootView.findViewById(AppResourceIds.ll_look_weixin);
		ll_look_ta = (LinearLayout) rootView.findViewById(AppResourceIds.ll_look_ta);
		ll_top_option = (LinearLayout) rootView.findViewById(AppResourceIds.ll_top_option);

		ll_follow.setOnClickListener(this);
		ll_look_phone.setOnClickListener(this);
		ll_look_weixin.setOnClickListener(this);
		ll_look_ta.setOnClickListener(this);
		messageDistanceLayout = (LinearLayout) rootView.findViewById(AppResourceIds.distanceLayout);
		messageDistanceLayout.setVisibility(View.GONE);
		mListView = (PullRefreshListView) rootView.findViewById(AppResourceIds.list_view);
		mListView.setPullRefreshHintText("查看更多消息");
		// Pull-to-refresh starts disabled; onSuccess enables it only while loaded rows are fewer
		// than stored rows.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		if (mAdapter == null) {
			// init adapter
			mAdapter = new MessageChatAdapter(mActivity, mUserBase);
		}

		// Every touch on the list posts FlagValue(true). Returning false lets the list still
		// handle the scroll.
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EventBus.getInstance().post(new FlagValue(true));
				return false;
			}
		});
		mListView.setAdapter(mAdapter);

		iv_gift = (ImageView) rootView.findViewById(AppResourceIds.iv_gift);
		iv_gift.setOnClickListener(this);
		iv_gift.setVisibility(View.GONE);

		String tvStr = "";
		int isFollow = mUserBase.getIsFollow();
		if (isFollow == 1) { // 已关注
			tvStr = "取消关注";
		} else {
			tvStr = "关注TA";
		}
		tv_msg_follow.setText(tvStr);
		showGiftBtnAndRollView(mActivity.getShowGiftBtn(), mActivity.getGiftShuffList());
		// For the uid "1" the top option row is hidden, matching the gift-button check in
		// showGiftBtnAndRollView.
		if ("1".equals(mUserBase.getId())) {
			ll_top_option.setVisibility(View.GONE);
		} else {
			ll_top_option.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reuses the existing roll view when there is one. If it is still attached, addView throws,
	 * the exception is caught, and setGifts still runs on that view.
	 */
	private void setShowGiftRollView(List<String> gList) {
		menuTopLinear.setVisibility(View.VISIBLE);
		try {
			if (giftRollView != null) {
				menuTopLinear.addView(giftRollView);
			} else {
				giftRollView = new GiftRollView(mActivity);
				menuTopLinear.addView(giftRollView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		giftRollView.setGifts(gList);
	}

	/**
	 * Sends the unfollow request when isFollow is 1 and the follow request otherwise. The local
	 * flag and label change only in onSuccess once the server reports success.
	 */
	public void setAttentionRequest() {
		if (mUserBase != null) {
			int isFollow = mUserBase.getIsFollow();
			if (isFollow == 1) { // 取消关注
				Analytics.onEvent(mActivity, "clickMsgCanFollow");
				CanFollowRequest requestCanFollow = new CanFollowRequest(mUserBase.getId());
				RequestManager.getInstance().send(requestCanFollow, CanFollowResponse.class, this);
			} else { // 关注
				Analytics.onEvent(mActivity, "clickMsgFollow");
				FollowRequest request = new FollowRequest(mUserBase.getId());
				RequestManager.getInstance().send(request, FollowResponse.class, this);
			}
		}
	}

	/**
	 * Opens the profile screen with the current user object and the activity's button type.
	 */
	private void jumpUserSpace() {
		Intent spaceIntent = new Intent(mActivity, SpaceNewActivity.class);
		spaceIntent.putExtra("whereType", 4);
		spaceIntent.putExtra("userBase", mUserBase);
		spaceIntent.putExtra("userInfoBtnType", mActivity.getUserInfoBtnType());
		mActivity.startActivity(spaceIntent);
	}

	@Override
	public void onClick(View v) {

		// Dispatches by view id. The phone entry records its own analytics event and then opens
		// the same gift list as the gift button.
		int viewId = v.getId();
		if (viewId == AppResourceIds.iv_gift) {
			getGiftList();
		} else if (viewId == AppResourceIds.ll_follow) {
			setAttentionRequest();
		} else if (viewId == AppResourceIds.ll_look_phone) {
			Analytics.onEvent(mActivity, "clickMsgPhone");
			getGiftList();
		} else if (viewId == AppResourceIds.ll_look_weixin) {
			Analytics.onEvent(mActivity, "clickMsgWeiXin");
			if (mUserBase != null) {
				// Integer.parseInt needs a numeric user id. If the server says the contact may be
				// seen, the WeChat id is shown, or a toast when it is empty. Otherwise the pay
				// dialog opens with type "1". A null result gives the same toast.
				ToastUtil.checkContactVisible(Integer.parseInt(mUserBase.getId()),
						mActivity, true, new Response.Listener<IsPayResponse>() {
					@Override
					public void onResponse(IsPayResponse result) {
						if (result != null) {
							if (result.getIsSeeContactInfo() == 1) {
								String wechatId = mUserBase.getWechatId();
								if (!StringUtils.isEmpty(wechatId)) {
									LookContactDialog
											.newInstance(
													"TA的微信号:" + wechatId)
											.show(getActivity()
															.getSupportFragmentManager(),
													"lookContactDialog");
								} else {
									ToastUtil.show("该用户未设置公开，请主动和TA沟通获取哦!");
								}
							} else {
								mActivity
										.showPayDialog(
												"1",
												Integer.parseInt(mUserBase
														.getId()));
							}
						} else {
							ToastUtil.show("该用户未设置公开，请主动和TA沟通获取哦!");
						}
					}
				});
			}
		} else if (viewId == AppResourceIds.ll_look_ta) {
			Analytics.onEvent(mActivity, "clickMsgLook");
			jumpUserSpace();
		}
	}

	private void jumpVideoPrivateActivity() {
		Intent intent = new Intent(mActivity, VideoPrivateActivity.class);
		intent.putExtra("userBase", mUserBase);
		startActivity(intent);
	}

	/**
	 * 获取userInfo
	 *
	 * @param userBase
	 */
	private void getUserInfo(UserBase userBase) {

		if (userBase != null) {
			UserInfoRequest userInfoRequest = new UserInfoRequest(userBase.getId(), 0, 4);
			RequestManager.getInstance().send(userInfoRequest, UserInfoResponse.class, this);
		}

	}

	//播放视频
	private void playVedio(String url) {
		// An empty or null URL opens nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent intent1 = new Intent(mActivity, VideoActivity.class);
			intent1.putExtra("videoUrl", url);
			startActivity(intent1);
		}
	}

	/**
	 * 获取礼物列表
	 */
	private void getGiftList() {
		// A click that ToastUtil.isFastClick flags for the 2000 argument is dropped. The result
		// comes back under "/gift/getGifts", which opens the gift dialog.
		if (!ToastUtil.isFastClick(2000L)) {
			Analytics.onEvent(mActivity, "clickGiftBtn");
			RequestManager.getInstance().send(null, GetGiftsResponse.class, this);
		}
	}

	/**
	 * 如果不显示礼物按钮，则不显示礼物roll标题
	 *
	 * @param isshowGiftBtn
	 */
	private void showGiftBtnAndRollView(int isshowGiftBtn, List<String> gList) {
		// Uid "1" or a flag of 0 hides both the gift button and the menu row. Otherwise the button
		// shows, and the row shows only with a non-empty gift list.
		if ("1".equals(mUid) || isshowGiftBtn == 0) {
			iv_gift.setVisibility(View.GONE);
			menuTopLinear.setVisibility(View.GONE);
		} else {
			iv_gift.setVisibility(View.VISIBLE);
			if (gList == null || gList.size() == 0) {
				menuTopLinear.setVisibility(View.GONE);
			} else {
				setShowGiftRollView(gList);
			}
		}

	}

	/*************************************************************
	 * 聊天消息方法区
	 **************************************************************/

	/**
	 * 本地临时消息，用于界面显示
	 */
	private Message tempMessage = null;

	@Override
	public void onDestroy() {
		isOnDestroy = true;
		closeUpdateTimer();

		// 关闭打开的会话信息
		MessageDbManager dbManager = MessageDbManager.getInstance();
		dbManager.close();
		if (!StringUtils.isEmpty(mUid)) {
			String lastCreateDate = null;
			if (mAdapter != null) {
				int count = mAdapter.getCount();
				if (count > 0) {
					Message msg = mAdapter.getItem(count - 1);
					if (msg != null) {
						lastCreateDate = msg.getCreateDate();
					}
				}
			}
			dbManager.saveLastCreateDate(mUid, lastCreateDate);
		}
		// 清空数据
		if (mAdapter != null) {
			mAdapter.clearData();
		}
		super.onDestroy();
		RequestManager.getInstance().cancel(this);
		if (mPushMsgReceiver != null) {
			mActivity.unregisterReceiver(mPushMsgReceiver);
			mPushMsgReceiver = null;
		}
	}

	/**
	 * Set when a type-1 send goes out. On success the suggested message with recommendReplyMsgId
	 * is deleted, and both fields are reset.
	 */
	private boolean isRecommendReply = false;

	private String recommendReplyMsgId = null;

	/**
	 * Stores which suggestion is being answered, then sends the text as type 1.
	 */
	public void sendRecommendReplyMsg(String recommendReplyMsgId, final String content) {
		this.recommendReplyMsgId = recommendReplyMsgId;
		sendMessage(content, true, 1);
	}

	public void sendMessage(String content) {
		sendMessage(content, true, 0);
	}

	public void sendMessage(final String content, boolean isSender) {
		sendMessage(content, isSender, 0);
	}

	/**
	 * Adds the text to the adapter and the database at once, scrolls to the bottom and clears the
	 * input. Only when isSender is true is it posted to the server. The id is mUid followed by the
	 * millisecond clock, so uid 42 yields "42" plus that number.
	 */
	public void sendMessage(final String content, boolean isSender, int type) {
		if (!StringUtils.isEmpty(content)) {
			if (mAdapter != null && mListView != null) {
				tempMessage = new Message();
				tempMessage.setId(mUid + System.currentTimeMillis());
				tempMessage.setCreateDate(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
				tempMessage.setContent(content);
				tempMessage.setMsgType(MessageChatAdapter$IMsgViewType.IMVT_TO_MSG);
				tempMessage.setUid(mUid);
				// sendType 1 marks the user's own message; 2 marks one from the other side.
				if (isSender) { // 本人
					tempMessage.setSendType(1);
				} else { // 对方
					tempMessage.setSendType(2);
				}
				tempMessage.setLocationText(true);
				// 更新适配器
				mAdapter.sendMsg(tempMessage);
				//写入数据库中
				MessageDbManager.getInstance().saveMessage(tempMessage);
				// 发送私信后移动listview到最底部
				int pos = mListView.getCount() - 1;
				setListViewTopBottom(pos);
				if (mActivity instanceof MessageContentActivity) {
					mActivity.clearEditText();
				}
			}
			// Polling pauses while a send is in flight; the send response re-arms it with a 1 s
			// delay.
			closeUpdateTimer();
			if (isSender) {
				Image image = mUserBase.getImage();
				// Records an analytics event when the other user's gender is 0 and there is no
				// valid thumbnail URL.
				if (mUserBase.getGender() == 0
						&& (image == null || !ToastUtil
						.isValidUrl(image.getThumbnailUrl()))) { // 头像无效
					Analytics.onEvent(mActivity, "noHeadImgChat");
				}
				sendMsgToServer(content, type);
			}
		}
	}

	// 礼物
	public void sendGiftMessage(Gift gift, SendGiftResponse response) {
		// Builds a local gift row only when the gift response carries location text in info1. It
		// holds the gift image, location and info2 distance. Nothing is sent to the server here.
		String gimgurl = gift.getImageUrl();
		String glocation = response.getInfo1();
		String gdistance = response.getInfo2();
		if (!StringUtils.isEmpty(glocation)) {
			if (mAdapter != null && mListView != null) {
				tempMessage = new Message();
				tempMessage.setId(mUid + System.currentTimeMillis());
				tempMessage.setCreateDate(TimeUtils
						.getCurrentTime("yyyy-MM-dd HH:mm"));
				tempMessage.setMsgType(MessageChatAdapter$IMsgViewType.IMVT_TO_GIFT_MSG);
				tempMessage.setUid(mUid);
				tempMessage.setSendType(2);
				tempMessage.setLocationText(true);
				tempMessage.setContent(glocation);
				tempMessage.setImageUrl(gimgurl);
				tempMessage.setDistance(gdistance);
				// 更新适配器
				mAdapter.sendMsg(tempMessage);
				//写入数据库中
				MessageDbManager.getInstance().saveMessage(tempMessage);
				// 发送私信后移动listview到最底部
				int pos = mListView.getCount() - 1;
				setListViewTopBottom(pos);
			}
			closeUpdateTimer();
		}

	}

	public void sendVoiceMessage(File audioFile, long audioTime) {
		// A missing or null file does nothing. The row stores the local file path as its audio URL
		// and starts as read, before the file is uploaded.
		if (audioFile != null && audioFile.exists()) {
			if (mAdapter != null && mListView != null) {
				tempMessage = new Message();
				tempMessage.setId(mUid + System.currentTimeMillis());
				tempMessage.setCreateDate(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
				tempMessage.setMsgType(MessageChatAdapter$IMsgViewType.IMVT_TO_VOICE_MSG);
				tempMessage.setUid(mUid);
				tempMessage.setSendType(1);
				tempMessage.setLocationText(true);
				tempMessage.setAudioTime(audioTime);
				tempMessage.setAudioUnread(false);
				tempMessage.setAudioUrl(audioFile.getPath());
				mAdapter.sendMsg(tempMessage);
				//写入数据库中
				MessageDbManager.getInstance().saveMessage(tempMessage);
				// 发送私信后移动listview到最底部
				int pos = mListView.getCount() - 1;
				setListViewTopBottom(pos);
				if (mActivity instanceof MessageContentActivity) {
					mActivity.clearEditText();
				}
			}
			closeUpdateTimer();
			Image image = mUserBase.getImage();
			if (mUserBase.getGender() == 0
					&& (image == null || !ToastUtil.isValidUrl(image.getThumbnailUrl()))) { // 头像无效
				Analytics.onEvent(mActivity, "noHeadImgChat");
			}
			sendMsgToServer(audioFile, audioTime);
		}
	}

	/**
	 * Appends a pushed message only when its uid matches the open conversation, then scrolls to
	 * it. Pushed messages are not written to the database here, and the message's uid must not be
	 * null.
	 */
	private BroadcastReceiver mPushMsgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.base.PUSH_PRIVATE_MSG".equals(intent.getAction())) {
				Message privateMsg = (Message) intent.getSerializableExtra("privateMsg");
				if (Logger.DEBUG) {
					Logger.debug("mPushMsgReceiver privateMsg " + privateMsg);
				}
				if (privateMsg != null && mAdapter != null) {
					String uid = privateMsg.getUid();
					if (uid.equals(mUid)) {
						mAdapter.sendMsg(privateMsg);
						// 移动listview到最底部
						int pos = mAdapter.getCount() - 1;
						setListViewTopBottom(pos);
					}
				}
			}
		}

	};

	/**
	 * 发送文本消息
	 */
	public void sendMsgToServer(String content) {
		sendMsgToServer(content, null, 0, 0);
	}

	public void sendMsgToServer(String content, int type) {
		sendMsgToServer(content, null, 0, type);
	}

	public void sendMsgToServer(File audioFile, long audioTime) {
		sendMsgToServer(null, audioFile, audioTime, 0);
	}

	/**
	 * 发送消息
	 */
	public void sendMsgToServer(String content, File audioFile, long audioTime, int type) {
		// Non-empty content takes the text path; otherwise the audio file is uploaded. type 1
		// flags the send as a recommended reply.
		if (!StringUtils.isEmpty(content)) {
			if (type == 1) {
				isRecommendReply = true;
			}
			// For a locked user in "sendUnlockMsg" mode, the text request goes out only while no
			// unlock list is held.
			if (mActivity != null && "sendUnlockMsg".equals(mActivity.from)
					&& mUserBase.getIsLock() == 1) {
				if (mTempUnlocMsglist == null || mTempUnlocMsglist.size() <= 0) {
					SendMsgRequest request = new SendMsgRequest(mUid, content,
							"0", type);
					RequestManager.getInstance().send(request,
							SendMsgResponse.class, this);
				} else {
					int msgCount = mTempUnlocMsglist.size();
					for (int i = 0; i < msgCount; i++) {
						Message msg = mTempUnlocMsglist.get(i);
						if (msg.getMsgType() == 11) {
							break;
						} else {
							if (i > 10) {
								break;
							}
						}
					}
				}
			} else {
				SendMsgRequest request = new SendMsgRequest(mUid, content, "0",
						type);
				RequestManager.getInstance().send(request, SendMsgResponse.class, this);
			}
		} else {
			if (audioFile != null && audioFile.exists()) {
				long size = 0;
				String format = "amr";
				// The byte count comes from available(), falling back to File.length() on
				// IOException. The open stream goes to the request object, and the format is
				// always "amr".
				try {
					InputStream fis = new FileInputStream(audioFile);
					try {
						size = fis.available();
					} catch (IOException e) {
						size = audioFile.length();
					}
					SendVoiceMsgRequest mRequest = new SendVoiceMsgRequest(audioTime, mUid, size, fis,
							format);
					RequestManager.getInstance().send(mRequest, SendVoiceMsgResponse.class, this);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// A missing audio file shows a toast only in debug builds.
				if (Logger.DEBUG) {
					ToastUtil.show("语音文件丢失");
				}
			}
		}
	}

	/**
	 * 获取最新消息
	 */
	final void getNewMessage() {
		// isOpen is 1 only in "sendUnlockMsg" mode. lastMsgId is the cursor, updated from each
		// list response and from the database's last id.
		int isOpen = 0;
		if ("sendUnlockMsg".equals(mActivity.from)) {
			isOpen = 1;
		}
		GetMsgListRequest msqListRequest = new GetMsgListRequest(isOpen, mUid, lastMsgId);
		RequestManager.getInstance().send(msqListRequest, GetMsgListResponse.class, this);
	}

	@Override
	public void onResponeStart(final String apiName) {
		if (!"/msg/getMsgList".equals(apiName)) {
			if ("/space/follow".equals(apiName)) {
				mActivity.showLoadingDialog("关注中...");
			} else if ("/space/canFollow".equals(apiName)) {
				mActivity.showLoadingDialog("正在取消关注中...");
			} else if ("/space/userInfo".equals(apiName)) {
				mActivity.showLoadingDialog("获取数据...");
			}
		}
		final LoadingDialog loadingDialog = mActivity.getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/msg/getMsgList".equals(apiName)) {
						RequestManager.getInstance().cancel(
								MessageContenFragment.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if (Logger.DEBUG) {
			Logger.info("apiName=" + apiName + ", object " + object);
		}
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		if ("/msg/getMsgList".equals(apiName)) {
			//获取私信列表
			if (object instanceof GetMsgListResponse) {
				GetMsgListResponse msg = (GetMsgListResponse) object;
				// This local name shadows the lastMsg field; it holds the server's last-id string,
				// and the field is set from each message below.
				String lastMsg = msg.getLastMsgId();
				if (!StringUtils.isEmpty(lastMsg)) {
					lastMsgId = lastMsg;
				}
				final List<Message> listMsg = msg.getListMsg();
				for (int i = 0; i < listMsg.size(); i++) {
					Message message = listMsg.get(i);
					if (message != null) {
						setLastMsg(message);
					}
				}
				final MessageDbManager dbManager = MessageDbManager.getInstance();
				// The server list is saved with its last id, or "" in unlock mode. After saving,
				// the first page is re-queried and rendered through the List branch, so the
				// adapter always shows database rows.
				dbManager.saveMessages(mUserBase, "sendUnlockMsg".equals(mActivity.from) ? "" : lastMsg, listMsg, new SaveCallback() {
					@Override
					public void onSaveOk() {
						dbManager.markRead(mUid);
						if (listMsg != null && listMsg.size() > 0) {
							lastIndex = 1;
							dbManager.queryMessages(mUid, lastIndex, pageNum, new DbCallback<List<Message>>() {
								@Override
								public void callBack(final List<Message> list) {
									if (list != null && list.size() > 0) {
										// Resets the running count to one page. Example: with 40
										// stored rows and pages of 30, the count becomes 30, so
										// pull-to-refresh stays on until one refresh adds the
										// other 10.
										loadDbMsgCount = list.size();
										isClear = true;
										MessageContenFragment.this.onSuccess("/msg/getMsgList", list);
									} else {
										intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
										Logger.debug("getUserMsgList intervalTime 1");
									}
								}
							});

						} else {
							intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
							Logger.debug("getUserMsgList intervalTime 2");
						}
					}
				});

				if (mListView != null) {
					// This runs before the asynchronous save finishes, so it uses the counts from
					// before that save.
					if (loadDbMsgCount < dbAllMsgCount) {
						mListView.setPullRefreshEnable(true);
					} else {
						mListView.setPullRefreshEnable(false);
					}
				}
			} else if (object instanceof List) {
				//现在获取到了List<Message>
				if (Logger.DEBUG) {
					Logger.debug("object instanceof List<?>");
				}
				List<Message> list = (List<Message>) object;
				if (mAdapter != null) {
					// After a server reload the old rows are dropped first, so the re-queried page
					// replaces them.
					if (isClear) {
						mAdapter.clearData();
						isClear = false;
					}
					mAdapter.setData(list);
					mAdapter.notifyDataSetChanged();
					MessageDistanceHelper.showDistance(messageDistanceLayout, mUserBase);
					if (mActivity != null && "sendUnlockMsg".equals(mActivity.from)) {
						mTempUnlocMsglist = mAdapter.getData();
						if (Logger.DEBUG) {
							Logger.info("解锁信，信箱列表：" + mTempUnlocMsglist + ", size " +
									(mTempUnlocMsglist != null ? mTempUnlocMsglist.size() : null));
						}
					}
					//滑动到最后一条数据
					mListView.post(new Runnable() {
						@Override
						public void run() {
							int pos = mAdapter.getCount() - 1;
							setListViewTopBottom(pos);
						}
					});

				}
				if (mListView != null) {
					if (loadDbMsgCount < dbAllMsgCount) {
						mListView.setPullRefreshEnable(true);
					} else {
						mListView.setPullRefreshEnable(false);
					}
				}
				if (isFirstLoad) {
					intervalTime = 1 * 1000;
					isFirstLoad = false;
				} else {
					intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
				}
			} else {
				intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
			}
			// Every list response re-arms polling. The nested List call also re-arms it, but
			// startUpdateTimer removes any queued run, so only one poll stays queued.
			startUpdateTimer();
		} else if ("/msg/sendMsg".equals(apiName)) {
			if (object instanceof SendMsgResponse) {
				SendMsgResponse mResponse = (SendMsgResponse) object;
				int isSucceed = mResponse.getIsSucceed();
				String message = mResponse.getMsg();
				// isSucceed 0 is a failure. Error types 9 and 15 broadcast errorCode -6 and -21,
				// type 11 opens PerfectInformationToLetter, 50 calls realNameIdentification, and
				// others toast the message. Either way the row is marked with send state 3.
				if (isSucceed == 0) { // 失败
					int errType = mResponse.getErrType();
					if (errType == 9) {
						realNnamePhone(message);
					} else if (errType == 15) {
						Intent intent = new Intent(
								"com.base.SHOW_SAYHELLO_ERROR");
						intent.putExtra("errorCode", -21);
						intent.putExtra("errorMsg", message);
						ALWApplication.getInstance().sendBroadcast(intent);
					} else if (errType == 11) {
						Intent intent = new Intent(ALWApplication.getInstance(),
								PerfectInformationToLetter.class);
						intent.putExtra(
								"userBase",
								ALWApplication.getInstance()
										.getCurrentUser());
						mActivity.startActivity(intent);
					} else if (errType == 50) {
						realNameIdentification(message);
					} else {
						if (!StringUtils.isEmpty(message)) {
							ToastUtil.show(message);
						}
					}
					String url = mResponse.getUrl();
					if (!StringUtils.isEmpty(url)) {
						mActivity.showPayDialog("1");
						mAdapter.setSendMsgType(3);
					} else {
						mAdapter.setSendMsgType(3);
					}
					showReplyBtnByThis();
					mActivity.hideSystemSoftInputKeyboard();
				} else { // 成功
					// Send state 2 marks the message as delivered; 3, used on every failure path,
					// marks it failed.
					if (mAdapter != null) {
						mAdapter.setSendMsgType(2);
					}
					if (mWriteCardCount > -1) {
						mWriteCardCount--;
					}
					// Reaching 0 shows the bottle hint when the activity's count is 1, and the
					// reply button in either case.
					if (mWriteCardCount == 0) {
						mWriteCardCount = -1;
						if (mActivity.getWriteCardCount() == 1) {
							mActivity.showBottleSendHint(mActivity.getString(ResourceIds.str_bottle_send_hint));
							showReplyBtnByThis();
						} else {
							showReplyBtnByThis();
						}
					}
					if (isRecommendReply) {
						MessageDbManager.getInstance().deleteMessage(recommendReplyMsgId);
						mActivity.showEditText();
						isRecommendReply = false;
						recommendReplyMsgId = null;
					}
					EventBus.getInstance().post(new SendFailedEvent(1));
					// When the activity allows a write card, PayHelper reports back. Result 0
					// re-shows the input; 1 turns the write card off and removes its description
					// row from the adapter.
					if (mActivity.canWriteCard && !TextUtils.isEmpty(mActivity.oppositeUid)) {

						PayHelper.showReplyButton(mActivity);
						PayHelper.sendRedPacketAndWriteCard(mActivity.oppositeUid, new Response.Listener<Integer>() {
							@Override
							public void onResponse(Integer result) {
								if (result == 0) {
									mActivity.showEditText();
								} else if (result == 1) {
									mActivity.canWriteCard = false;
									if (mAdapter != null) {
										mAdapter.removeWriteCardDescMessage();
									}
								}
							}
						});
					}
				}
			} else {
				mAdapter.setSendMsgType(3);
			}
			// After any send response the next poll runs in 1 s to pick up the server's copy.
			intervalTime = 1 * 1000;
			startUpdateTimer();
		} else if ("/msg/sendVoiceMsg".equals(apiName)) {
			// Same flow as text sends, without the recommended-reply cleanup and the write-card
			// follow-up.
			if (object instanceof SendVoiceMsgResponse) {
				SendVoiceMsgResponse mResponse = (SendVoiceMsgResponse) object;
				int isSucceed = mResponse.getIsSucceed();
				String message = mResponse.getMsg();
				if (isSucceed == 0) { // 失败
					int errType = mResponse.getErrType();
					if (errType == 9) {
						realNnamePhone(message);
					} else if (errType == 15) {
						Intent intent = new Intent(
								"com.base.SHOW_SAYHELLO_ERROR");
						intent.putExtra("errorCode", -21);
						intent.putExtra("errorMsg", message);
						ALWApplication.getInstance().sendBroadcast(intent);
					} else if (errType == 11) {
						Intent intent = new Intent(ALWApplication.getInstance(),
								PerfectInformationToLetter.class);
						intent.putExtra(
								"userBase",
								ALWApplication.getInstance()
										.getCurrentUser());
						mActivity.startActivity(intent);
					} else if (errType == 50) {
						realNameIdentification(message);
					} else {
						if (!StringUtils.isEmpty(message)) {
							ToastUtil.show(message);
						}
					}
					String url = mResponse.getUrl();
					if (!StringUtils.isEmpty(url)) {
						mActivity.showPayDialog("1");
						mAdapter.setSendMsgType(3);
					} else {
						mAdapter.setSendMsgType(3);
					}
					showReplyBtnByThis();
				} else { // 成功
					if (mAdapter != null) {
						mAdapter.setSendMsgType(2);
					}
					if (mWriteCardCount > -1) {
						mWriteCardCount--;
					}
					if (mWriteCardCount == 0) {
						mWriteCardCount = -1;
						if (mActivity.getWriteCardCount() == 1) {
							mActivity.showBottleSendHint(mActivity.getString(ResourceIds.str_bottle_send_hint));
							showReplyBtnByThis();
						} else {
							showReplyBtnByThis();
						}
					}
					EventBus.getInstance().post(new SendFailedEvent(1));
				}
			} else {
				mAdapter.setSendMsgType(3);
			}
			intervalTime = 1 * 1000;
			startUpdateTimer();
		} else if ("/gift/getGifts".equals(apiName)) {
			if (object instanceof GetGiftsResponse) {
				GetGiftsResponse response = (GetGiftsResponse) object;
				if (response != null) {
					List<Gift> list = response.getList();
					// The gift dialog opens only for a non-empty gift list. After a gift is sent,
					// the local gift row is added, a positive write-card count is taken, and the
					// gift controls are hidden.
					if (list != null && list.size() != 0) {
						GiftListDialog dialog = new GiftListDialog(
								getActivity(), mUid, response,
								new GiftSendListener() {
									@Override
									public void onSendGiftSuccess(Gift gift,
																  SendGiftResponse data) {
										sendGiftMessage(gift, data);
										if (data != null) {
											int writeCardCount = data
													.getWriteCardCount();
											if (writeCardCount > 0) {
												mWriteCardCount = writeCardCount;
											}
										}
										iv_gift.setVisibility(View.GONE);
										menuTopLinear.setVisibility(View.GONE);
										mActivity.showEditText();
									}
								});
						dialog.show(getActivity().getSupportFragmentManager(),
								"giftListDialog");
					}
				}
			}
		} else if ("/space/canFollow".equals(apiName)) {
			// On success the follow flag goes to 0, the label changes, and an IntBox and a
			// FollowChangedEvent are posted. The server message is toasted in every case.
			if (object != null
					&& object instanceof CanFollowResponse) {
				CanFollowResponse data = (CanFollowResponse) object;
				if (data.getIsSucceed() == 1) {
					if (mUserBase != null) {
						mUserBase.setIsFollow(0);
						tv_msg_follow.setText("关注TA");
					}
					EventBus.getInstance().post(new IntBox(0));
					EventBus.getInstance().post(new FollowChangedEvent(mUserBase.getId(), false));
				}
				ToastUtil.show(data.getMsg());
			}
		} else if ("/space/follow".equals(apiName)) {
			if (object instanceof FollowResponse) {
				FollowResponse data = (FollowResponse) object;
				if (data.getIsSucceed() == 1) {
					if (mUserBase != null) {
						mUserBase.setIsFollow(1);
						tv_msg_follow.setText("取消关注");
					}
					EventBus.getInstance().post(new FollowChangedEvent(mUserBase.getId(), true));
					EventBus.getInstance().post(new IntBox(1));
				}
				ToastUtil.show(data.getMsg());
			}
		} else if ("/space/userInfo".equals(apiName)) {
			//视频播放
			if (object instanceof UserInfoResponse) {
				UserInfoResponse response = (UserInfoResponse) object;
				if (response != null) {
					User user = response.getUser();
					if (user != null) {
						List<UserVideo> videoViews = user.getVideoViews();
						if (videoViews != null && videoViews.size() != 0) {

							mUserBase.setVideoViews(videoViews);
							UserVideo userVideo = videoViews.get(0);
							if (userVideo != null) {
								String vUrl = userVideo.getVideoUrl();
								if (!StringUtils.isEmpty(vUrl)) {
									playVedio(vUrl);
								}
							}
						} else {
							isHasVedio = false;
							jumpUserSpace();
						}
					}
				}
			}
		}
		mActivity.dismissLoadingDialog();
		if (!"/msg/getMsgList".equals(apiName)) {
			RequestManager.getInstance().cancel(this, apiName);
		}
	}

	/**
	 * setSelectionFromTop puts the row's top edge 50 dp above the list's top, so for index 9 of 10
	 * rows the last row sits 50 dp higher than a plain selection.
	 */
	final void setListViewTopBottom(int index) {
		if (mListView != null) {
			mListView.setSelectionFromTop(index, -ToastUtil.dpToPx(50.0F));
		}
	}

	/**
	 * Reports the send error to a broadcast receiver with errorCode -6 and the server's message.
	 */
	private void realNnamePhone(final String msg) {
		Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
		intent.putExtra("errorCode", -6);
		intent.putExtra("errorMsg", msg);
		ALWApplication.getInstance().sendBroadcast(intent);
	}

	private void realNameIdentification(final String msg) {
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo,
						  String strMsg) {
		// flag records whether the server message is empty. The message is toasted even when it is
		// empty.
		boolean flag = StringUtils.isEmpty(strMsg);
		ToastUtil.show(strMsg);
		if ("/msg/sendMsg".equals(apiName) || "/msg/sendVoiceMsg".equals(apiName)) {
			if (mAdapter != null) {
				mAdapter.setSendMsgType(3);
			}
		} else if ("/msg/getMsgList".equals(apiName)) {
			// The generic list-failure toast appears only when no poll was queued and the server
			// sent no message of its own.
			if (!isAutoUpdateNewMessage && flag) {
				String errMsg = "获取消息列表失败！";
				if (Logger.DEBUG) {
					errMsg += "：" + strMsg;
				}
				ToastUtil.show(errMsg);
			}
		} else if ("/space/follow".equals(apiName)) {
			ToastUtil.show("关注失败！");
		} else if ("/space/canFollow".equals(apiName)) {
			ToastUtil.show("取消关注失败！");
		} else if ("/space/userInfo".equals(apiName)) {
			ToastUtil.show("获取信息失败！");
		}

		// A failed list poll or send re-arms the timer with the default delay.
		intervalTime = UPDATE_MESSAGE_INTERVAL_DEFAULT_TIME;
		// Only list and send failures re-arm polling, at the 30 s default; follow, user-info and
		// gift failures leave the timer alone.
		if ("/msg/getMsgList".equals(apiName) || "/msg/sendMsg".equals(apiName)
				|| "/msg/sendVoiceMsg".equals(apiName)) {
			startUpdateTimer();
		}
		mActivity.dismissLoadingDialog();
		RequestManager.getInstance().cancel(this, apiName);
	}

	@Override
	public void onRefresh() {

		MessageDbManager dbManager = MessageDbManager.getInstance();
		// lastIndex is raised before the query, so the first pull asks for page 2.
		dbManager.queryMessages(mUid, ++lastIndex, pageNum, new DbCallback<List<Message>>() {
			@Override
			public void callBack(List<Message> result) {
				if (result != null && result.size() > 0) {
					loadDbMsgCount += result.size();
					if (mListView != null) {
						if (loadDbMsgCount >= dbAllMsgCount) {
							mListView.setPullRefreshEnable(false);
						}
					}
					mAdapter.loadMore(result);
					mAdapter.notifyDataSetChanged();
				}
				mListView.stopRefresh();
			}
		});
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 定时获取新消息
	 */
	private Runnable mUpdateMessageRun = new Runnable() {
		@Override
		public void run() {
			getNewMessage();
		}
	};

	/**
	 * 开启信息会话自动更新定时器
	 */
	private void startUpdateTimer() {
		// In debug builds it logs the caller from the stack frame just above this method.
		if (Logger.DEBUG) {
			StackTraceElement[] stack = new Throwable().getStackTrace();
			Logger.debug(String.format("[%s] %s", stack[1].getFileName() + "->" + stack[1].getMethodName() + "->" + stack[1].getLineNumber()
					+ ":", "startUpdateTimer 是否关闭与当前用户的聊天界面：" + isOnDestroy));
		}
		// Does nothing after onDestroy. The handler binds to the calling thread's Looper when it
		// is first created.
		if (!isOnDestroy) {
			// A poll already queued is removed before posting, so only one poll stays queued.
			if (mUpdateMessageHandler == null) {
				mUpdateMessageHandler = new Handler();
			}
			isAutoUpdateNewMessage = true;
			if (Logger.DEBUG) {
				Logger.verbose("开启自动更新功能 = " + intervalTime);
			}
			mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
			mUpdateMessageHandler.postDelayed(mUpdateMessageRun, intervalTime);
		}

	}

	/**
	 * 关闭自定获取消息会话功能
	 */
	private void closeUpdateTimer() {
		// Clears the queued poll and drops the handler. When no handler exists,
		// isAutoUpdateNewMessage is left as it was.
		if (mUpdateMessageHandler != null) {
			isAutoUpdateNewMessage = false;
			if (Logger.DEBUG) {
				Logger.verbose("关闭自动获取新消息");
			}
			mUpdateMessageHandler.removeCallbacks(mUpdateMessageRun);
			mUpdateMessageHandler = null;
		}
	}

	public void setLastMsg(Message lastMsg) {
		this.lastMsg = lastMsg;
	}

	public Message getLastMsg() {
		return lastMsg;
	}

	/**
	 * 保存最后一条消息到本地
	 */
	public void saveLastMsg() {
		//保存到本地
		if (lastMsg != null) {
			MessageLoader.saveLastMessage(mUid, lastMsg);
		}
	}

	/**
	 * Shows the activity's reply button with the configured simple-info URL. Nothing is shown when
	 * the config or its pay URL settings are missing.
	 */
	private void showReplyBtnByThis() {
		GetConfigInfoResponse config = ALWApplication.getInstance().getConfigInfo();
		if (config != null) {
			PayUrlCfg payUrlCfg = config.getPayUrlCfg();
			if (payUrlCfg != null) {
				String simpleInfoUrl = payUrlCfg.getSimpleInfoUrl();
				mActivity.showReplyBtn("", simpleInfoUrl);
			}
		}
	}
}
