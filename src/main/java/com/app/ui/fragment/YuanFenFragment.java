/*
 * Runs the swipe-card matching tab: its first show binds the card stack, registers for bus events
 * and, when a location is known, position checks, and fills the adapter from the application's
 * cache or a paged card request. Replies reach onSuccess or onFailure keyed by apiName; a server
 * page is cached on the application and reread through loadYuanfen, which re-enters onSuccess as
 * "localYuanfen" to bind cards. The flags isInit, isRefresh and isCloseDialog decide when old
 * cards are cleared and the loading dialog closes, and loadPageNum counts pages. Right exits
 * greet, left exits drop the card, and two cards from the end the next page loads.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.ResultCallback;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.db.MessageDbManager;
import com.app.event.LoadAdvertEvent;
import com.app.event.FlagCarrier;
import com.app.event.FlagOnly;
import com.app.event.FlagWriter;
import com.app.event.LevelNameFlag;
import com.app.event.RefreshEvent;
import com.app.event.ShowOperationMenuEvent;
import com.app.fragment.GiftSendListener;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.avatar.AppPreferences;
import com.app.model.Advert;
import com.app.model.Area;
import com.app.model.Gift;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.Message;
import com.app.ui.adapter.MessageChatAdapter$IMsgViewType;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.Yuanfen;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.GetAdvertResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetGiftsResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SendGiftResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.app.ui.activity.VideoActivity;
import com.app.widget.UploadUserImage;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.DialogClickListener;
import com.app.widget.dialog.GiftListDialog;
import com.app.widget.dialog.ManUploadPortrait;
import com.app.widget.flingswipe.FlingListener;
import com.app.widget.flingswipe.ItemClickListener;
import com.app.widget.flingswipe.SwipeFlingAdapterView;
import com.app.widget.flingswipe.TopCardListener;
import com.baidu.location.BDLocation;
import com.base.location.LocationListener;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.time.TimeUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.List;

public class YuanFenFragment extends MyFragment implements OnClickListener,
		LocationListener, ApiListener {

	YuanFenFragment$FlingContainerAdapter adapter;

	/**
	 * Page size for every card request, both the first page and later pages.
	 */
	public final static int initSize = 50;
	private UserBase onClickMember = null;
	SwipeFlingAdapterView flingContainer;

	Button btn_pass;
	Button btn_love;
	private TextView net_error;

	// 广告
	long mAdverInterval;
	View adDividView;
	ArrayList<Advert> mListAdv;
	Advert advert;
	HomeActivity mContext;
	Runnable mRunnable;
	Handler mHandler;
	private LinearLayout menuLinear;
	int yuanfen_width;
	int yuanfen_height;
	Bitmap defaultBitmap;
	/**
	 * Set by the adapter's gift button; the "/gift/getGifts" reply and sendGiftMessage read it
	 * without a null check, so it must be set before getGiftList runs.
	 */
	UserBase giftUser;

	public UploadUserImage userImage;

	private TextView title;

	View mAdverTiseIv;
	/**
	 * Set in onDestroy; the delayed refresh posted by loadYuanfenCache checks it and does nothing
	 * once the fragment is gone.
	 */
	boolean isOnDestroy = false;
	/**
	 * Area sent with every card request: getYFArea's result, or the area accepted in the
	 * location-change dialog.
	 */
	Area mArea = null;
	private static int OFFESTY = 20;

	/**
	 * Last RefreshEvent from the event bus. It is consumed once when the tab is shown again, then cleared,
	 * so one event causes at most one refresh.
	 */
	private RefreshEvent matcherEvent;

	public RefreshEvent getMatcherEvent() {
		return matcherEvent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host has to be a HomeActivity or this cast throws; the adapter and every dialog call
		// go through mContext.
		mContext = (HomeActivity) getActivity();

	}

	@Override
	public void setInitialSavedState(SavedState state) {
		super.setInitialSavedState(state);
	}

	@Override
	public boolean isSaveState() {
		return false;
	}

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated once and cached; on later calls the cached view is detached from
		// its previous parent first, because a view that already has a parent can't be added to
		// another.
		if (view == null) {
			view = inflater.inflate(LayoutIds.yuanfen_new_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;

	}

	public void onEventMainThread(FlagCarrier event) {
		// Only a FlagCarrier whose flag is true closes the header menu.
		if (event != null && event.isFlag()) {
			mContext.closeHeadMenuHome();
		}
	}

	private boolean isHaveHead() {
		boolean isHaveHead = false;

		ALWApplication mApplication = ALWApplication.getInstance();
		if (mApplication != null) {
			User user = mApplication.getCurrentUser();
			if (user != null) {
				if (user.getImage() != null) {

					String path = user.getImage().getImageUrl();

					// Placeholder avatar names mark a user without an uploaded photo; no user or
					// no image also counts as no photo.
					if (path.endsWith("girl122.png")
							|| path.endsWith("man122.png")
							|| path.contains("nohead1.png")) {
						// 未上传头像
						isHaveHead = false;
					} else {
						isHaveHead = true;
					}
				}
			}
		}
		return isHaveHead;
	}

	@Override
	protected void onVisible(boolean isFirst) {
		// The first show runs the full setup; later shows refresh only when a stored RefreshEvent
		// asks for it, and otherwise only call loadAdvertise.
		if (isFirst) {

			onInitCreated();

		} else {

			if (matcherEvent != null && matcherEvent.isRefresh()) {
				mArea = getYFArea();
				mContext.showLoadingDialog("获取缘分信息中...");
				refreshYuanFenData();
				ALWApplication.getInstance().setLocationPrompt(false);
				matcherEvent = null;
				// With isInit set, the card reply's onSuccess marks the dialog for closing once
				// the new cards are bound.
				isInit = true;
			} else {
				loadAdvertise();
			}

		}
		mContext.setHeadMenuLinear(menuLinear);
		// isUploadEnvent is set by a FlagOnly event; whichever of onVisible or onResume runs next
		// refreshes the upload widget once and clears the flag.
		if (isUploadEnvent) {
			isUploadEnvent = false;

			if (userImage != null) {
				userImage.refresh();
			}
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hiding stops advert rotation; showing the tab again doesn't restart it here.
		if (!isVisibleToUser) {
			stopAdver();
		}

	}

	public void onInitCreated() {

		// Runs the first time the tab is shown: reads the area, runs init, which binds the views
		// and listeners, and registers on the event bus.
		mArea = getYFArea();

		ALWApplication application = ALWApplication.getInstance();

		// The default bitmap and card size are set before init because init can bind cached cards
		// straight away, and the adapter's getView reads these fields.
		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(),
				DrawableResources.yuanfen_default);

		yuanfen_width = (int) ALWApplication.getInstance().getResources()
				.getDimension(Dimen.yuanfen_width);
		yuanfen_height = (int) ALWApplication.getInstance().getResources()
				.getDimension(Dimen.yuanfen_height);

		init(application);

		EventBus.getInstance().register(this);

		application.registerCallback(YuanFenFragment.this);
		// The position check is sent only when a location is already known, and only then does
		// this fragment start listening for later fixes.
		if (application.getLocation() != null) {
			application.addLocationListener(YuanFenFragment.this);
			CheckPositionRequest request = new CheckPositionRequest(
					application.getLocation());
			RequestManager.getInstance().send(request,
					CheckPositionResponse.class, YuanFenFragment.this);
		}

	}

	@Override
	public void update(BDLocation location) {

		// Each fix re-adds the listener and checks the application's latest location rather than
		// the argument; the reply arrives as "/setting/checkPosition".
		ALWApplication application = ALWApplication
				.getInstance();
		application.addLocationListener(this);
		CheckPositionRequest request = new CheckPositionRequest(
				application.getLocation());
		RequestManager.getInstance().send(request,
				CheckPositionResponse.class, YuanFenFragment.this);
	}

	final void loadAdvertise() {
		// In debug builds logs the caller's file, method and line, taken from frame 1 of a fresh
		// stack trace, to trace what asked for adverts.
		if (Logger.DEBUG) {
			final StackTraceElement[] stackTraceElements = new Throwable()
					.getStackTrace();

			String info = stackTraceElements[1].getFileName() + "->"
					+ stackTraceElements[1].getMethodName() + "->"
					+ stackTraceElements[1].getLineNumber() + ":";
			Logger.warn(String.format("[%s] %s", info, "getAdvert loadAdvertise"));
		}

	}

	private void loadYuanfenCache() {
		final ALWApplication application = ALWApplication
				.getInstance();
		// Read before loadYuanfen runs; init calls this only when the cache is non-null, so
		// isLocalData below has a response to ask.
		final GetYuanfenResponse getYuanfenResponse = application
				.getYuanfenCache();
		application.loadYuanfen(new ResultCallback<ArrayList<Yuanfen>>() {

			@Override
			public void onResult(ArrayList<Yuanfen> object) {

				// Cards from a locally stored cache are shown at once and a server refresh is
				// queued 1.5 s later; an empty decode requests the first page instead.
				if (object != null && object.size() > 0) {
					if (getYuanfenResponse.isLocalData()) {
						if (flingContainer != null) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (!isOnDestroy) {
										refreshYuanFenData();
									}
								}
							}, 1500);
						}
					}

					onSuccess("localYuanfen", object);
				} else {

					loadYuanFenData(initSize);
					loadAdvertise();

				}
			}
		});
	}

	// 邂逅页面，获取精选数据
	final void loadYuanFenData(int size) {
		// Incremented before sending, so after a refresh sets 0 the first call asks for page 1 and
		// loadMores then asks for 2, 3 and so on; onFailure steps it back, so a failed page 2 is
		// asked for again as 2.
		loadPageNum++;
		if (mArea != null) {
			// The province id is saved before the request, so it is stored even if the request
			// fails.
			AppPreferences.getInstance().setProvinceId(mArea.getProvinceId());
		}
		RequestManager.getInstance().send(
				new GetYuanfenRequest(mArea, loadPageNum, size),
				GetYuanfenResponse.class, YuanFenFragment.this);
	}

	private boolean isUploadEnvent;

	@Override
	public void onResume() {
		super.onResume();
		if (isUploadEnvent) {
			isUploadEnvent = false;

			if (userImage != null) {
				userImage.refresh();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStart() {
		super.onStart();
		if (mRunnable == null) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopAdver();
	}

	private void startAdver() {

		if (mRunnable == null) {
			mRunnable = new Runnable() {

				@Override
				public void run() {
					if (mListAdv != null) {
						int size = mListAdv.size();
						if (mIndex < size - 1) {
							mIndex++;
						} else {
							mIndex = 0;
						}
						if (Logger.DEBUG) {
							Logger.info("listAdv:" + mIndex);
						}

						if (mIndex < size) {
							// 遍历 listAdv 按照顺序更换
							advert = mListAdv.get(mIndex);
							if (advert.getAutoOpen() == 1) {

								Advert.Tool.bindAdView(mListAdv, null,
										(int) mContext.getResources()
												.getDimension(
														Dimen.yf_advertise_img_height),
										mContext);
								try {
									mListAdv.remove(mIndex);
								} catch (Exception e) {
								}

								if (adDividView != null) {
									adDividView.setVisibility(View.GONE);
								}

							} else {
								Advert.Tool.bindAdView(
										advert,
										mAdverTiseIv,
										(int) mContext.getResources()
												.getDimension(
														Dimen.yf_advertise_img_height));
								if (adDividView != null
										&& adDividView.getVisibility() != View.VISIBLE) {
									adDividView.setVisibility(View.VISIBLE);
								}
							}
							if (size > 1) {
								mHandler.postDelayed(mRunnable,
										mAdverInterval * 1000);
							}

						}
					}

				}
			};

		}
		if (mHandler != null) {
			mHandler.post(mRunnable);
		}

	}

	private void stopAdver() {
		if (Logger.DEBUG) {
			Logger.info("listAdv:停止轮播");
		}

		// Removing the pending post and dropping the task means the next startAdver builds and
		// posts a fresh one; with no task only the log runs.
		if (mRunnable != null && mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			mRunnable = null;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set first so a queued cache refresh becomes a no-op; then the click-reset
		// post is removed and requests sent with this fragment as listener are cancelled.
		isOnDestroy = true;

		if (delayRunable != null) {
			uiHandler.removeCallbacks(delayRunable);
			delayRunable = null;
		}

		RequestManager.getInstance().cancel(this);
		EventBus.getInstance().unregister(this);
	}

	public void love() {

		// Swipes the top card out through its card listener; with no top card nothing happens.
		if (flingContainer != null) {
			TopCardListener cardListener = flingContainer.getTopCardListener();
			if (cardListener != null) {
				cardListener.swipeRight();
			}
		}
	}

	public void pass() {

		if (flingContainer != null) {
			TopCardListener cardListener = flingContainer.getTopCardListener();
			if (cardListener != null) {
				cardListener.swipeLeft();
			}
		}

	}

	/**
	 * 初始哈控件
	 * 
	 * @param application
	 */
	private void init(ALWApplication application) {

		mHandler = new Handler();

		flingContainer = (SwipeFlingAdapterView) view
				.findViewById(AppResourceIds.swfl);
		btn_pass = (Button) view.findViewById(AppResourceIds.btn_pass);
		btn_love = (Button) view.findViewById(AppResourceIds.btn_love);

		btn_pass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pass();
			}
		});
		btn_love.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				love();
			}
		});

		if (adapter == null) {

			adapter = new YuanFenFragment$FlingContainerAdapter(this);
		}

		flingContainer.setAdapter(adapter);
		flingContainer.setOnItemClickListener(new ItemClickListener() {

			@Override
			public void onItemClicked(MotionEvent event, View v,
					Object dataObject) {
				Yuanfen yf = (Yuanfen) dataObject;
				if (yf != null) {
					UserBase user = yf.getUserBase();
					if (user != null) {
						Intent intent = new Intent(mContext,
								SpaceNewActivity.class);

						intent.putExtra("userBase", user);
						intent.putExtra("whereType", 0);
						startActivity(intent);
					}
				}
			}
		});

		flingContainer.setFlingListener(new FlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				// The stack only gets a notify here; the entry itself is removed in onLeftCardExit
				// or onRightCardExit.
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onLeftCardExit(Object dataObject) { // 不喜欢
				Yuanfen yf = (Yuanfen) dataObject;

				if (yf != null && yf.getUserBase() != null) {

					// Left exits drop only cards that carry a UserBase; a card without one stays
					// in the list.
					adapter.removeYuanfen(yf);
				}
				btn_pass.setBackgroundResource(DrawableResources.selector_btn_pass);
				btn_love.setBackgroundResource(DrawableResources.selector_btn_love);
			}

			@Override
			public void onRightCardExit(Object dataObject) { // 喜欢
				Yuanfen yf = (Yuanfen) dataObject;
				if (yf != null) {
					UserBase userBase = yf.getUserBase();
					if (userBase != null) {
						// The greeting is sent before the card is removed; its reply updates only
						// the dialog, not the card list.
						sayHello(userBase);
						adapter.removeYuanfen(yf);
					}
				}
				btn_pass.setBackgroundResource(DrawableResources.selector_btn_pass);
				btn_love.setBackgroundResource(DrawableResources.selector_btn_love);

			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
				Logger.debug("Test", "itemsInAdapter:" + itemsInAdapter);
				// Fires only at exactly two remaining cards, so each approach to the end asks for
				// one page; loadMores also drops calls that ToastUtil.isFastClick(500) flags.
				if (itemsInAdapter == 2) {
					// 下一组
					loadMores();
				}
			}

			@Override
			public void onScroll(float scrollProgressPercent, float w, float h,
					float density, float distance, float currentRotation,
					float maxrotatetion) {
				flingContainer.getSelectedView();
				// The sign of h picks which button looks pressed, positive while dragging right
				// and negative while dragging left; zero restores both selectors.
				if (h > 0) {// 右滑

					btn_pass.setBackgroundResource(DrawableResources.pass_btn);
					btn_love.setBackgroundResource(DrawableResources.love_btn_press);

				} else if (h < 0) {// 左滑
					btn_pass.setBackgroundResource(DrawableResources.pass_btn_press);
					btn_love.setBackgroundResource(DrawableResources.love_btn);

				} else if (h == 0) {

					btn_pass.setBackgroundResource(DrawableResources.selector_btn_pass);
					btn_love.setBackgroundResource(DrawableResources.selector_btn_love);

				}
			}
		});

		title = (TextView) view.findViewById(AppResourceIds.id_topview);
		menuLinear = (LinearLayout) view
				.findViewById(AppResourceIds.dynamic_menu_view);

		title.setText(ResourceIds.str_yuan_fen_title);

		mAdverTiseIv = view.findViewById(AppResourceIds.yuanfen_advertise_iv);
		adDividView = view.findViewById(AppResourceIds.divid);
		view.findViewById(AppResourceIds.divid_2).setVisibility(View.VISIBLE);
		mAdverTiseIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Analytics.onEvent(getActivity(), "advertisementIconClick");
				Advert.Tool.execAdvert(advert, v, (HomeActivity) getActivity());
			}
		});
		net_error = (TextView) view
				.findViewById(AppResourceIds.search_fragment_net_error_tv);
		net_error.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry from the error view: isCloseDialog makes the next bind close the dialog,
				// and the refresh resets paging and clears old cards.
				isCloseDialog = true;
				mContext.showLoadingDialog("获取缘分信息中...");
				refreshYuanFenData();
			}
		});
		showUpLoadUserImage();
		// No cache requests the first page; a cache with an empty adapter binds from it; a cache
		// while cards already show loads nothing.
		if (application.getYuanfenCache() == null) {

			loadYuanFenData(initSize);

			loadAdvertise();
		} else if (!isHaveData()) {
			loadYuanfenCache();
		}
	}

	/**
	 * 打招呼
	 */

	public void sayHello(final UserBase userbase) {

		// Sends a greeting unless the user is already marked greeted. Success shows the completion
		// dialog, a refusal shows the server message, and a network failure clears the flag and
		// shows strMsg when present.
		Analytics.onEvent(mContext, "sayHello");
		if (userbase != null) {

			if (!userbase.isSayHello()) {

				String userId = userbase.getId();

				SayHelloRequest request = new SayHelloRequest(userId, 1);
				RequestManager.getInstance().send(request,
						SayHelloResponse.class, new ApiListener() {

							@Override
							public void onSuccess(String apiName, Object object) {
								if ("/msg/sayHello".equals(apiName)) {

									if (object instanceof SayHelloResponse) {
										SayHelloResponse yybase = (SayHelloResponse) object;
										if (Logger.DEBUG) {
											Logger.debug("Test", "打招呼是否成功："
													+ yybase.getIsSucceed());
										}
										if (yybase.getIsSucceed() == 1) {

											mContext.onCompleteLoadingDialog(mContext.getResources().getString(ResourceIds.str_sayed_hello_message),mContext.getResources().getDrawable(DrawableResources.say_hello_completed_icon));

										} else {
											ToastUtil.show(yybase.getMsg());

											mContext.dismissLoadingDialog();

										}
									}

								}

							}

							@Override
							public void onResponeStart(String apiName) {
								if (!isAdded()) {
									return;
								}
								if ("/msg/sayHello".equals(apiName)) {
									mContext.showLoadingDialog("打招呼中...");
								}

								setOnBackCancelListener(apiName);
							}

							@Override
							public void onLoading(String apiName, long count,
									long current) {

							}

							@Override
							public void onFailure(String apiName, Throwable t,
									int errorNo, String strMsg) {

								if ("/msg/sayHello".equals(apiName)) {
									userbase.setSayHello(false);
									mContext.dismissLoadingDialog();
									if (!StringUtils.isEmpty(strMsg)) {
										ToastUtil.show(strMsg);
									}
								}

							}

						});

			} else {
				ToastUtil.show("已打招呼");
			}

		}
	}

	boolean isClicked = false;

	protected boolean checkClick() {
		// Returns true when no block is active and false while one is; every call posts another
		// reset without removing earlier ones. Calls at 0, 300 and 700 ms give true, false, true,
		// since the reset posted at 0 runs at 500.
		boolean shouldBlock = isClicked;
		isClicked = true;
		if (delayRunable == null) {
			delayRunable = new Runnable() {
				@Override
				public void run() {
					YuanFenFragment.this.isClicked = false;
				}
			};
		}
		uiHandler.postDelayed(delayRunable, 500);
		return !shouldBlock;
	}

	private Handler uiHandler = new Handler();
	private Runnable delayRunable;

	int mIndex = -1;

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Set by refreshYuanFenData; the next "localYuanfen" bind clears the old cards, swipes away
	 * the top card and resets it.
	 */
	private boolean isRefresh = false;

	/**
	 * True while a load that owns the loading dialog is pending; onResponeStart then shows the
	 * dialog, onSuccess turns it into isCloseDialog, and back-cancel or failure clears it.
	 */
	boolean isInit = false;

	/**
	 * When set, the "localYuanfen" branch dismisses the dialog after binding and clears the flag.
	 */
	boolean isCloseDialog = false;

	private int loadPageNum = 0;

	final void loadMores() {
		if (!ToastUtil.isFastClick(500)) {
			Logger.debug("Test", "加载更多:"+loadPageNum);
			loadYuanFenData(initSize);
		}
	};

	public void locationChanged(final Area area) {
		String title = mContext.getResources().getString(
				ResourceIds.setting_userinfo_aahl_hint);
		String message = mContext.getResources().getString(
				ResourceIds.str_location_changed_tips);

		String provinceName = "";
		int provinceId = 0;
		Area area2 = getMemberArea();
		if (area2 != null) {
			provinceName = area2.getProvinceName();
			provinceId = area2.getProvinceId();
		}

		// A member area with a positive id but no name gets its name from the dictionary's
		// province list, matching the id as a string, e.g. id 11 matches the entry whose id is
		// "11".
		if (StringUtils.isEmpty(provinceName) && provinceId > 0) {
			DictionaryPool dictionaryPool = null;
			dictionaryPool = DictionaryPool.getInstance(mContext);
			ArrayList<IdNamePair> provinces = dictionaryPool.getProvinces();
			if (provinces != null && provinces.size() > 0) {
				for (IdNamePair province : provinces) {

					if (!StringUtils.isEmpty(province.getId())
							&& province.getId().equals(String.valueOf(provinceId))) {
						provinceName = province.getName();
						Logger.info("for() ======provinceName=== " + provinceName);
						break;
					}
				}
			}
		}

		if (!StringUtils.isEmpty(provinceName)) {
			message += "\" " + provinceName + " \"";
		}

		String message1 = mContext.getResources().getString(
				ResourceIds.str_location_changed_is_ok);
		message1 += "\" " + area.getProvinceName() + " \"";

		CommonDiaLog dialog = CommonDiaLog.newInstance(
				1, new String[] { title, message,
						message1 }, new DialogClickListener() {

					@Override
					public void onClickOk() {
						// mArea is set before refreshYuanFenData so the new page is requested for
						// the accepted area.
						mContext.showLoadingDialog("获取缘分信息中...");
						isInit = true;
						uploadMyInfo(area);
						mArea = area;
						refreshYuanFenData();

					}

					@Override
					public void onClickCancal() {
						ALWApplication.getInstance().setLocationPrompt(true);
					}
				});

		// 1000 为缘分tab
		if (mContext.getCurrentTabId() != HomeActivity.TAB_YUANFEN) {
			if (Logger.DEBUG) {
				Logger.warn("非缘分tab不显示位置更改提示框");
			}
			return;
		}

		// Not shown while the activity is finishing or while the CustomDialog instance is showing,
		// so it doesn't open over that dialog.
		if (mContext != null && !mContext.isFinishing()) {
			CustomDialog dialg_first_loading = CustomDialog.getInstance();

			if (dialg_first_loading != null) {

				if (Logger.DEBUG) {
					Logger.info("登录 自定义招呼" + "CustomDialog isShow "
							+ dialg_first_loading.isShowing());
				}
				if (CustomDialog.getInstance().isShowing()) {
					return;
				}
			}
			dialog.show(mContext.getSupportFragmentManager(), "dialog");
		}

	}

	final void uploadMyInfo(Area area) {
		// The in-memory user gets the new area before the reply, so getMemberArea returns it even
		// if the upload fails; the reply arrives as "/setting/uploadMyInfo".
		UploadMyInfoRequest request = new UploadMyInfoRequest();
		ALWApplication mApplication = ALWApplication.getInstance();
		if (mApplication != null) {
			User user = mApplication.getCurrentUser();
			if (user != null) {
				user.setArea(area);
			}
		}
		request.setArea(area);
		RequestManager.getInstance().send(request, UploadMyInfoResponse.class,
				this);
	}

	final void getGiftList() {// 获取礼品列表
		// At most one gift-list request per 2 s window as judged by ToastUtil.isFastClick.
		if (!ToastUtil.isFastClick(2 * 1000)) {
			RequestManager.getInstance().send(null, 
					GetGiftsResponse.class, this);
		}
	}

	public void goToPerchase() {

		GetConfigInfoResponse response = ALWApplication.getInstance()
				.getConfigInfo();
		// Opens the purchase page only when config info and its pay settings are loaded.
		if (response != null) {
			PayUrlCfg cfg = response.getPayUrlCfg();
			if (cfg != null) {
				String url = cfg.getSimpleInfoUrl();
				mContext.showWebViewActivity(url, "购买服务");
			}
		}

	}

	@Override
	public void onResponeStart(String apiName) {
		// Ignored when detached; for the card request isInit decides whether the dialog opens, and
		// the back-cancel handler is installed either way.
		if (!isAdded()) {
			return;
		}
		if ("/search/getPopularUser".equals(apiName)) {
			if (isInit) {
				mContext.showLoadingDialog("获取缘分信息中...");
			}

			setOnBackCancelListener(apiName);
		}
	}

	final void setOnBackCancelListener(final String apiName) {
		// Binds to whichever dialog the activity holds right now; back on it cancels the request
		// with this apiName sent by this fragment, and for the card request also clears isInit.
		LoadingDialog loadingdialog = mContext.getLoadingDialog();
		if (loadingdialog != null) {
			loadingdialog.setOnBackCancelListener(new OnBackCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/search/getPopularUser".equals(apiName)
							|| "/msg/sayHello".equals(apiName)) {
						if ("/search/getPopularUser".equals(apiName)
								&& isInit) {
							isInit = false;
						}
						RequestManager.getInstance().cancel(
								YuanFenFragment.this, apiName);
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
			Logger.verbose("onSuccess bind data apiName " + apiName
					+ ", object " + object);
			Logger.info("缘分页面加载 apiName ====  "
					+ apiName + ", isRefresh " + isRefresh);
		}

		if ("/search/getPopularUser".equals(apiName)) {

			ALWApplication application = ALWApplication
					.getInstance();
			// A null reply with cards on screen only toasts; with none it swaps the stack for the
			// error view, whose tap retries.
			if (object == null) {

				if (isHaveData()) {
					ToastUtil.show("获取缘分数据失败！");
				} else {
					flingContainer.setVisibility(View.GONE);
					net_error.setVisibility(View.VISIBLE);

				}
			} else if (object instanceof GetYuanfenResponse) {
				Logger.debug("Test", "获取缘分数据横成功！--"+ loadPageNum);
				flingContainer.setVisibility(View.VISIBLE);
				net_error.setVisibility(View.GONE);

				// Only a load started with isInit closes the dialog after binding; a background
				// page leaves it alone.
				if (isInit) {
					isCloseDialog = true;
					isInit = false;
				} else {
					isCloseDialog = false;
				}

				GetYuanfenResponse yuanfenResponse = (GetYuanfenResponse) object;

				// The cache is replaced by this page alone and reread through loadYuanfen, whose
				// callback re-enters onSuccess as "localYuanfen" to bind the cards.
				application.clearYuanfenCache();
				application.setYuanfenCache(yuanfenResponse);
				application
						.loadYuanfen(new ResultCallback<ArrayList<Yuanfen>>() {

							@Override
							public void onResult(ArrayList<Yuanfen> object) {

								onSuccess("localYuanfen", object);

							}
						});

			}

		} else if ("localYuanfen".equals(apiName)) {

			if (object instanceof ArrayList<?>) {
				if (Logger.DEBUG) {
					Logger.verbose("onSuccess bind data adapter " + adapter);
				}
				if (isRefresh) {
					// The portrait prompt is considered only on refresh binds, not on later pages.
					showManUploadPortraitDialog();
				}

				if (adapter != null) {
					// On refresh the old cards are cleared before the new page is appended, so the
					// page replaces them.
					if (isRefresh) {
						Logger.debug("Test", "清除数据，clearData");
						adapter.clearData();
						isRefresh = false;
						isCloseDialog = true;
						// After clearing, pass swipes out whatever card is still on top.
						pass();
					}

					ArrayList<Yuanfen> yuanfens = (ArrayList<Yuanfen>) object;
					if (yuanfens != null && yuanfens.size() > 0) {

						Logger.debug("Test", "设置数据，notifyDataSetChanged刷新adapter");
						adapter.setData(yuanfens);
						adapter.notifyDataSetChanged();

					}
				}

			}

			if (isCloseDialog) {
				isCloseDialog = false;
				mContext.dismissLoadingDialog();
			}

		} else if ("/search/getAdvert".equals(apiName)) {
			if (mAdverTiseIv != null) {

				if (object instanceof GetAdvertResponse) {
					GetAdvertResponse advertResponse = (GetAdvertResponse) object;
					// The advert list and rotation interval are stored and any running rotation is
					// stopped.
					mListAdv = advertResponse.getListAdv();

					mAdverInterval = advertResponse.getInterval();
					stopAdver();
					
					if (mListAdv != null) {
						if (mListAdv.size() > 0) {
							mAdverTiseIv.setVisibility(View.GONE);
							adDividView.setVisibility(View.GONE);

						} else {
							mAdverTiseIv.setVisibility(View.GONE);
							adDividView.setVisibility(View.GONE);
						}
					} else {
						mAdverTiseIv.setVisibility(View.GONE);
						adDividView.setVisibility(View.GONE);
					}

				} else {
					mAdverTiseIv.setVisibility(View.GONE);
					adDividView.setVisibility(View.GONE);
				}

			}

		} else if ("/setting/uploadMyInfo".equals(apiName)) {

			if (object instanceof UploadMyInfoResponse) {
				Logger.info("上传资料成功");
				UploadMyInfoResponse userInfoResponse = (UploadMyInfoResponse) object;

				// An isSucceed of 0 shows the server message; the dialog closes in every case.
				if (userInfoResponse.getIsSucceed() == 0) {
					ToastUtil.show(userInfoResponse.getMsg());
				}
				mContext.dismissLoadingDialog();

			}

		} else if ("/setting/checkPosition".equals(apiName)) {
			if (object instanceof CheckPositionResponse) {
				CheckPositionResponse response = (CheckPositionResponse) object;
				Area area = response.getArea();
				// Prompts only when the reply has an area, the prompt hasn't been shown, the
				// member has an area, and the detected province id is positive and differs from
				// it; e.g. member 11 with detected 11 or 0 returns early.
				if (area == null) {
					return;
				}
				if (ALWApplication.getInstance().isLocationPromptShown()) {
					return;
				}
				int mCurrentId = area.getProvinceId();
				Area memberArea = getMemberArea();
				if (memberArea == null
						|| mCurrentId == memberArea.getProvinceId()
						|| mCurrentId <= 0) {
					return;
				}

				locationChanged(area);
			}

		} else if ("/gift/getGifts".equals(apiName)) {
			if (object instanceof GetGiftsResponse) {
				GetGiftsResponse response = (GetGiftsResponse) object;
				if (response != null) {
					List<Gift> list = response.getList();
					// An empty or missing gift list opens no dialog.
					if (list == null || list.size() == 0) {
						return;
					}
					GiftListDialog dialog = new GiftListDialog(getActivity(),
							giftUser.getId(), response,
							new GiftSendListener() {

								@Override
								public void onSendGiftSuccess(Gift gift,
										SendGiftResponse response) {

									sendGiftMessage(gift, response);
								}
							});
					dialog.show(getActivity().getSupportFragmentManager(),
							"giftListDialog");

				}

			}
		}

	}

	public void sendGiftMessage(Gift gift, SendGiftResponse response) {
		// Nothing is saved when info1 is empty. The stored message is an outgoing gift to
		// giftUser, with an id made of the user id followed by the current millisecond count.
		String url = gift.getImageUrl();
		String content = response.getInfo1();
		String distance = response.getInfo2();
		if (StringUtils.isEmpty(content)) {
			return;
		}

		Message message = new Message();
		message.setId(giftUser.getId() + System.currentTimeMillis());
		message.setCreateDate(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
		message.setMsgType(MessageChatAdapter$IMsgViewType.IMVT_TO_GIFT_MSG);
		message.setUid(giftUser.getId());
		message.setSendType(2);
		message.setLocationText(true);
		message.setContent(content);
		message.setImageUrl(url);
		message.setDistance(distance);
		MessageDbManager.getInstance().saveMessage(message);
	}

	private void showManUploadPortraitDialog() {
		ALWApplication alwApplication = ALWApplication.getInstance();
		if (alwApplication != null) {
			User user = alwApplication.getCurrentUser();
			if (user != null) {
				Image image = user.getImage();
				boolean isHasImg = true;
				// A missing image or an invalid thumbnail URL counts as no photo; the prompt needs
				// gender 0, no photo, upload flag 1 and the yuanfen tab.
				if (image == null || !ToastUtil.isValidUrl(image.getThumbnailUrl())) {
					isHasImg = false;
				}

				if (user.getGender() == 0 && isHasImg == false
						&& alwApplication.getUploadFlag() == 1) {
					if (Logger.DEBUG) {
						Logger.info("登录 缘分" + "showManUploadPortraitDialog"
								+ mContext.getCurrentTabId());
					}
					if (mContext.getCurrentTabId() != HomeActivity.TAB_YUANFEN) {
						return;
					}
					ManUploadPortrait.getInstance().showDialog(getFragmentManager(),
							mContext);
					  
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {

		// A failed card request clears isInit, toasts when cards are showing or swaps to the error
		// view when none are, and steps loadPageNum back so the same page is asked for next.
		if ("/search/getPopularUser".equals(apiName)) {
			if (isInit) {
				isInit = false;
			}
			if (isHaveData()) {
				if (!StringUtils.isEmpty(strMsg)) {
					ToastUtil.show(strMsg);
				} else {
					String errorMsg = "获取缘分数据失败！";
					if (Logger.DEBUG) {
						errorMsg += "：" + strMsg;
					}
					ToastUtil.show(errorMsg);
				}
                
			} else {
				Logger.debug("Test", "LOAD_ERROR");
				flingContainer.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);

			}
			loadPageNum--;
		} else if ("/search/getAdvert".equals(apiName)) {
			if (mAdverTiseIv != null) {
				mAdverTiseIv.setVisibility(View.GONE);
			}

		} else if ("/setting/uploadMyInfo".equals(apiName)) {
			Logger.info("上传资料失败");
			mContext.dismissLoadingDialog();
		}

		// Every failure except the advert one closes the loading dialog.
		if (!"/search/getAdvert".equals(apiName)) {
			mContext.dismissLoadingDialog();
		}

	}

	private boolean isHaveData() {

		if (adapter != null) {
			int count = adapter.getCount();
			if (count != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 打开广告页
	 * 
	 * @param url
	 */
	public void startAdvertisePage(String url) {
		mContext.showWebViewActivity(url,
				getString(ResourceIds.str_title_update_vip));
	}

	public void onEventMainThread(FlagWriter event) {
		if (event instanceof FlagWriter) {

		}
	}

	public void onEventMainThread(Object event) {
		// Events are dispatched by type; a RefreshEvent is only stored here and applied by
		// onVisible, and a FlagOnly sets isUploadEnvent only when its flag is true.
		if (event instanceof LevelNameFlag) {
			LevelNameFlag nameEvent = (LevelNameFlag) event;
			if (onClickMember != null
					&& onClickMember.getId().equals(nameEvent.getName())) {
				onClickMember.setSayHello(true);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}

			}
		} else if (event instanceof RefreshEvent) {
			matcherEvent = (RefreshEvent) event;
		} else if (event instanceof LoadAdvertEvent) {
			loadAdvertise();
		} else if (event instanceof FlagOnly) {
			FlagOnly flagOnly = (FlagOnly) event;
			if (flagOnly.isFlag()) {
				isUploadEnvent = flagOnly.isFlag();
			}
		} else if (event instanceof ShowOperationMenuEvent) {

		}
	}

	final void refreshYuanFenData() {
		// Page 0 plus isRefresh make loadYuanFenData ask for page 1 and the bind that follows
		// replace the old cards.
		isRefresh = true;
		loadPageNum = 0;
		loadYuanFenData(initSize);
		loadAdvertise();
	}

	// 优先使用择偶条件中的地区，否则使用用户自己的地区
	public static Area getYFArea() {
		Area matcherInfoArea = getMathcerInfoArea();
		// A matcher area with province id 0 counts as unset; the member's own area may be null too
		// when there is no current user.
		if (matcherInfoArea == null || matcherInfoArea.getProvinceId() == 0) {
			return getMemberArea();
		}
		return matcherInfoArea;
	}

	private static Area getMathcerInfoArea() {
		User user = ALWApplication.getInstance().getCurrentUser();
		if (user != null) {
			MatcherInfo matcherInfo = user.getMatcherInfo();
			if (matcherInfo != null) {
				Area area = matcherInfo.getArea();
				if (area != null) {
					return area;
				}
			}
		}
		return null;
	}

	private static Area getMemberArea() {
		User user = ALWApplication.getInstance().getCurrentUser();
		return user != null ? user.getArea() : null;
	}

	public UploadUserImage getUserImage() {
		return userImage;
	}

	private void showUpLoadUserImage() {
		userImage = (UploadUserImage) view
				.findViewById(AppResourceIds.popup_upload_image_view);
		userImage.setYybase(mContext);
		if (ALWApplication.getInstance().getCurrentUser() != null) {
			ReplyCfg cfg = ToastUtil.getReplyCfg();

			if (cfg != null && !isHaveHead() && cfg.getNoImgUploadVoice() == 1
					&& ALWApplication.getInstance().getCurrentUser().getGender() == 1
					&& TextUtils.isEmpty(cfg.getVoiceUrl())) {

				userImage.setVisibility(View.GONE);

			} else {
				userImage.setVisibility(View.GONE);
			}
		} else {
			userImage.setVisibility(View.GONE);
		}

		userImage.getTimerTask();
		// Hands this fragment to the host last, through showTag, which onAttach sets before any of
		// this runs.
		showTag.getFragment(this);

	}

	private YuanFenFragment$getYuanFenFragment showTag;

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement YuanFenFragment$getYuanFenFragment, or this cast
		// throws.
		showTag = (YuanFenFragment$getYuanFenFragment) activity;
		super.onAttach(activity);
	}

	private void playVedio(String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mContext, VideoActivity.class);
			intent.putExtra("videoUrl", url);
			startActivity(intent);
		}
	}

}
