/*
 * Runs the main screen: a tab bar of radio buttons whose ids are the TAB_ constants, with one
 * fragment per tab kept in a sparse array and shown or hidden in a shared container. onCreate
 * wires up the popup views and the tab fragment. onPostCreate builds the buttons, opens the first
 * tab and fires the one-time popups and requests. onSuccess sends each API reply, by its name, to
 * the visitor, greeting or video popup. An intent with a from extra, at start or through
 * onNewIntent, can jump to a tab or open another screen.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.R;
import com.app.api.RequestManager;
import com.app.db.DbCallback;
import com.app.db.MessageDbManager;
import com.app.event.HeadMenuShowEvent;
import com.app.helper.EventBus;
import com.app.helper.ButlerManager;
import com.app.helper.RecentVisitorManager;
import com.app.avatar.AppPreferences;
import com.app.model.MsgBox;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserInfoQuestions;
import com.app.model.db.DBHeadMenu;
import com.app.model.request.CancelVideoRequest;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetVideoLoopMsgResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.UserInfoResponse;
import com.app.receiver.AlarmReceiver;
import com.app.ui.ALWBaseActivity;
import com.app.ui.fragment.MySpaceTabFragment;
import com.app.ui.fragment.NearbyFragment;
import com.app.ui.fragment.PersonalLetterTabFragment;
import com.app.ui.fragment.ReadFragment;
import com.app.ui.fragment.SearchTabFragment;
import com.app.ui.fragment.YuanFenFragment;
import com.app.ui.fragment.YuanFenFragment$getYuanFenFragment;
import com.app.ui.fragment.YuanFenGridFragment;
import com.app.widget.HeadMenuView;
import com.app.widget.PopVisitView;
import com.app.widget.PopupSayHelloView;
import com.app.widget.PopupVideoListener;
import com.app.widget.PopupVideoView;
import com.app.widget.dialog.ConfirmListener;
import com.app.widget.dialog.OnKeyHelloDialog;
import com.base.util.http.ApiListener;
import com.base.widget.TabFragment;

import java.util.List;

/**
 * 首页：底部 tab 切换缘分、搜索、消息、附近、我的空间、阅读页面。
 */
public class HomeActivity extends ALWBaseActivity implements YuanFenFragment$getYuanFenFragment,
		YuanFenGridFragment.getYuanFenFragment, ApiListener, ConfirmListener {

	/** 缘分 tab；再次点击在卡片与列表之间切换 */
	public static final int TAB_YUANFEN = 1000;
	public static final int TAB_SEARCH = 2000;
	/** 消息 tab */
	public static final int TAB_MESSAGE = 3000;
	public static final int TAB_NEARBY = 4000;
	public static final int TAB_MY_SPACE = 5000;
	public static final int TAB_READ = 6000;

	/**
	 * TAB_IDS and TAB_NAMES run in parallel: entry i gives both the button's view id and its
	 * label, so the two must stay in the same order.
	 */
	private static final int[] TAB_IDS = {TAB_YUANFEN, TAB_SEARCH, TAB_MESSAGE, TAB_NEARBY, TAB_MY_SPACE, TAB_READ};
	private static final int[] TAB_NAMES = {R.string.home_tab_yuanfen, R.string.home_tab_search,
			R.string.home_tab_message, R.string.home_tab_nearby, R.string.home_tab_my_space, R.string.home_tab_read};

	/** 系统版本，列表滚动时头部菜单的处理方式依此而定 */
	public int version = Build.VERSION.SDK_INT;

	/**
	 * Keyed by tab id, it holds each fragment once created. The yuanfen entry can also be replaced
	 * by the fragment itself through getFragment.
	 */
	private final SparseArray<Fragment> tabs = new SparseArray<Fragment>();
	private final RecentVisitorManager recentVisitorManager = new RecentVisitorManager();
	/**
	 * Starts at 0, which matches no tab, so the first setCurrentTab finds no current fragment to
	 * hide.
	 */
	private int currentTabId;
	/**
	 * Chooses which yuanfen variant createTab builds: false gives YuanFenFragment and true gives
	 * YuanFenGridFragment.
	 */
	private boolean yuanFenGrid;
	private TabFragment tabFragment;
	private RadioGroup tabGroup;
	private PopVisitView visitView;
	private PopupSayHelloView sayHelloView;
	private PopupVideoView videoView;
	private HeadMenuView headMenuView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.new_home_layout);
		visitView = (PopVisitView) findViewById(AppResourceIds.recently_visitor);
		sayHelloView = (PopupSayHelloView) findViewById(AppResourceIds.popup_say_hello_view);
		videoView = (PopupVideoView) findViewById(AppResourceIds.popup_video_view);
		videoView.setPopVideoClickListener(new PopupVideoListener() {
			@Override
			public void onClickVideo(UserBase userBase) {
				startActivity(new Intent(mContext, CallChatCameraActivity.class).putExtra("userBase", userBase));
			}

			@Override
			public void onClickMiss(UserBase userBase) {
				RequestManager.getInstance().send(new CancelVideoRequest(userBase.getId(), "2"));
			}
		});
		// The head menu is built in code and hidden at once. Later it is moved into whichever
		// container a page hands over.
		headMenuView = new HeadMenuView(this);
		closeHeadMenuHome();
		tabFragment = new TabFragment();
		// commitNow attaches the tab fragment before the visitor manager receives it.
		getSupportFragmentManager().beginTransaction().add(AppResourceIds.tab_bar_fragment, tabFragment).commitNow();
		recentVisitorManager.init(this, visitView, tabFragment, sayHelloView);
		// Paired with unregister in onDestroy, and delivers HeadMenuShowEvent to
		// onEventMainThread.
		EventBus.getInstance().register(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen triggers a poll of loop messages.
		AlarmReceiver.pollLoopMessages();
	}

	/** 轮询存下新的头部通知后，显示未读且未过期的通知 */
	public void onEventMainThread(HeadMenuShowEvent event) {
		MessageDbManager.getInstance().queryHeadMenus(new DbCallback<List<DBHeadMenu>>() {
			@Override
			public void callBack(List<DBHeadMenu> menus) {
				// Expired menus are removed in place through the iterator, which avoids the
				// ConcurrentModificationException that removing inside a for-each would raise.
				for (java.util.Iterator<DBHeadMenu> it = menus.iterator(); it.hasNext(); ) {
					if (it.next().isExpire()) {
						it.remove();
					}
				}
				headMenuView.setHeadMenus(menus);
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// tab 栏的视图在 onStart 之后才建好
		initTabs();
		// The first call has no current fragment, so the yuanfen page is simply added.
		setCurrentTab(TAB_YUANFEN);
		// Handles the intent that started the activity; later intents arrive through onNewIntent.
		handleFrom(getIntent());
		// 注册时返回的会员：成对时二选一，否则一键打招呼（够一个头像加三格时用弹窗）
		java.util.ArrayList<com.app.model.UserBase> members = ALWApplication.getInstance().getListMembers();
		// Five members open the dialog, one or three go to PKNewActivity, and two or four go to
		// PKActivity. Null or empty shows neither.
		if (members != null && members.size() % 2 == 1 && members.size() >= 4) {
			new OnKeyHelloDialog(this, members, this).show(getSupportFragmentManager(), "onKeyHello");
		} else if (members != null && !members.isEmpty()) {
			startActivity(new Intent(mContext, members.size() % 2 == 0 ? PKActivity.class : PKNewActivity.class));
		}
		ButlerManager.showButlerDialog(this);
		requestPopups();
	}

	/** 注册问答的题目配上推荐会员作问候弹窗；不在时来的视频通话作视频弹窗 */
	private void requestPopups() {
		// The register answers are used once and cleared here, so a recreated activity doesn't ask
		// for greeting users again.
		GetRegisterQAResponse qa = ALWApplication.getInstance().getRegisterQA();
		if (qa != null) {
			ALWApplication.getInstance().setRegisterQA(null);
			UserInfoQuestions.initQuestions(qa.getQuestions());
			RequestManager.getInstance().send(new NextUsersRequest(1, 5), NextUsersResponse.class, this);
		}
		AppPreferences prefs = AppPreferences.getInstance();
		// Sends the stored video message box id and time. onSuccess stores the reply's last box id
		// for the next request.
		RequestManager.getInstance().send(new GetLoopMsgRequest(1, prefs.getVideoMessageBoxId(), prefs.getVideoMessageTime()),
				GetVideoLoopMsgResponse.class, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for any later reads.
		setIntent(intent);
		handleFrom(intent);
	}

	private void initTabs() {
		// The tab fragment's view exists by this point, which is why this runs from onPostCreate.
		tabGroup = (RadioGroup) tabFragment.getView().findViewById(AppResourceIds.tabs_rg);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked button's id is its tab id.
				setCurrentTab(v.getId());
			}
		};
		for (int i = 0; i < TAB_IDS.length; i++) {
			RadioButton button = (RadioButton) getLayoutInflater().inflate(LayoutIds.tab_item_layout, tabGroup, false);
			// Using the TAB_ constant as the view id lets tabGroup.check and the click listener
			// work directly with tab ids.
			button.setId(TAB_IDS[i]);
			button.setText(TAB_NAMES[i]);
			button.setOnClickListener(listener);
			tabGroup.addView(button);
		}
	}

	/** 按 from 打开对应 tab 或会话 */
	private void handleFrom(Intent intent) {
		String from = intent.getStringExtra("from");
		// A missing or unknown from value changes nothing. Admin messages and push notices open a
		// chat only when a userBase extra is present.
		if ("showMsgTab".equals(from) || "pushNewMessage".equals(from)) {
			setCurrentTab(TAB_MESSAGE);
		} else if ("mySpace".equals(from)) {
			setCurrentTab(TAB_MY_SPACE);
		} else if ("ask4info".equals(from)) {
			startActivity(new Intent(mContext, PerfectInfoActivity.class));
		} else if (("adminMessage".equals(from) || "pushNotice".equals(from))
				&& intent.getSerializableExtra("userBase") != null) {
			Intent chat = new Intent(mContext, MessageContentActivity.class);
			chat.putExtra("userBase", intent.getSerializableExtra("userBase"));
			startActivity(chat);
		}
	}

	public int getCurrentTabId() {
		return currentTabId;
	}

	/** 切换到 tabId；在缘分 tab 上再次选择缘分 tab 时切换卡片/列表 */
	public void setCurrentTab(int tabId) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Looked up before anything changes, so this is the fragment currently on screen.
		Fragment current = tabs.get(currentTabId);
		// Choosing yuanfen while already on yuanfen removes that page and flips the variant. The
		// lookup below then misses, and createTab builds the other kind, so YuanFenFragment
		// becomes YuanFenGridFragment and back.
		if (tabId == TAB_YUANFEN && currentTabId == TAB_YUANFEN && current != null) {
			ft.remove(current);
			tabs.remove(TAB_YUANFEN);
			yuanFenGrid = !yuanFenGrid;
			current = null;
		}
		Fragment next = tabs.get(tabId);
		if (next == null) {
			next = createTab(tabId);
			// An id with no page puts the radio check back on the tab that stays current, so the
			// bar doesn't show an unopened tab as selected.
			if (next == null) {
				// 该 tab 尚无页面
				tabGroup.check(currentTabId);
				return;
			}
			tabs.put(tabId, next);
			ft.add(AppResourceIds.fragment_container, next);
		} else {
			ft.show(next);
		}
		if (current != null) {
			// The page being left is told it is no longer visible before it is hidden.
			current.setUserVisibleHint(false);
			ft.hide(current);
		}
		currentTabId = tabId;
		tabGroup.check(tabId);
		// The transaction is committed at once, so the next page has been added or shown before it
		// is told it is visible.
		ft.commitNow();
		next.setUserVisibleHint(true);
		// The visitor manager is told after every completed switch.
		recentVisitorManager.onTabChanged();
	}

	private Fragment createTab(int tabId) {
		switch (tabId) {
			case TAB_YUANFEN:
				return yuanFenGrid ? new YuanFenGridFragment() : new YuanFenFragment();
			case TAB_SEARCH:
				return new SearchTabFragment();
			case TAB_MESSAGE:
				return new PersonalLetterTabFragment();
			case TAB_NEARBY:
				return new NearbyFragment();
			case TAB_MY_SPACE:
				return new MySpaceTabFragment();
			case TAB_READ:
				return new ReadFragment();
			default:
				return null;
		}
	}

	@Override
	public void getFragment(YuanFenFragment fragment) {
		// The yuanfen fragment reports itself and replaces whatever entry that tab had; the grid
		// variant below does the same.
		tabs.put(TAB_YUANFEN, fragment);
	}

	@Override
	public void getFragment(YuanFenGridFragment fragment) {
		tabs.put(TAB_YUANFEN, fragment);
	}

	public View getSayHelloView() {
		return sayHelloView;
	}

	/** 把头部通知菜单放入当前页面的菜单容器 */
	public void setHeadMenuLinear(LinearLayout linear) {
		moveHeadMenu(linear);
	}

	/** 把头部通知菜单放入页面悬浮在顶部的菜单容器 */
	public void setHeadMenuTopViewLinear(LinearLayout linear) {
		moveHeadMenu(linear);
	}

	private void moveHeadMenu(LinearLayout linear) {
		// Does nothing for a null container or for the one already holding the menu.
		if (linear == null || headMenuView.getParent() == linear) {
			return;
		}
		// A view can have only one parent, so the menu is detached from its old container before
		// it is added to the new one.
		if (headMenuView.getParent() != null) {
			((ViewGroup) headMenuView.getParent()).removeView(headMenuView);
		}
		// Index 0 puts the menu at the top of the container.
		linear.addView(headMenuView, 0);
	}

	/** 菜单容器高度随头部通知菜单是否显示 */
	public void initTopMenuHeight(LinearLayout linear) {
		if (linear != null) {
			// The container is set to gone, taking no space, whenever the menu isn't visible.
			linear.setVisibility(headMenuView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		}
	}

	public void closeHeadMenuHome() {
		headMenuView.setVisibility(View.GONE);
	}

	/** 取当前来访者的资料，返回后弹出来访提示 */
	public void getRecentlyVistorRequest() {
		ALWApplication app = ALWApplication.getInstance();
		List<String> visitors = app.getVisitorIds();
		int index = app.getVisitorIndex();
		// The index is checked against the list size, so an exhausted visitor list sends nothing.
		// The reply is handled in onSuccess.
		if (visitors != null && index < visitors.size()) {
			RequestManager.getInstance().send(new UserInfoRequest(visitors.get(index), 0, 0),
					UserInfoResponse.class, this);
		}
	}

	/** 接受来访者后打开与其的会话 */
	public void getRecentlyChatRequest() {
		// 监听器在本方法返回后才记下所选用户，故会话延后打开
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				recentVisitorManager.openChat();
			}
		});
	}

	/** 一键打招呼弹窗成功后不再弹出 */
	@Override
	public void onConfirm() {
		// Clearing the stored members keeps onPostCreate from showing the greeting dialog or the
		// PK screens again.
		ALWApplication.getInstance().setListMembers(null);
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Replies are told apart by API name. The userInfo reply answers getRecentlyVistorRequest.
		if ("/space/userInfo".equals(apiName) && object instanceof UserInfoResponse) {
			User user = ((UserInfoResponse) object).getUser();
			if (user != null) {
				ALWApplication.getInstance().setRecentVisitor(user);
				// The visitor is always recorded in the application, but the popup shows only
				// while the manager isn't hidden.
				if (!recentVisitorManager.hidden) {
					recentVisitorManager.show(user);
				}
			}
		} else if ("/space/nextUsers".equals(apiName) && ((NextUsersResponse) object).getListUser() != null) {
			// The greeting popup receives a copy of the user list.
			sayHelloView.showUsers(new java.util.ArrayList<UserBase>(((NextUsersResponse) object).getListUser()));
		} else if ("/msg/getVideoLoopMsg".equals(apiName)) {
			GetLoopMsgResponse response = (GetLoopMsgResponse) object;
			// The box id is stored before the scan, so it moves on even when no matching message
			// is found.
			AppPreferences.getInstance().setVideoMessageBoxId(response.getLastMsgBoxId());
			for (MsgBox box : response.getListMsgBox()) {
				// Only the first box of type 12 is shown, and the rest of the reply is ignored.
				if (box.getMsgType() == 12) {
					videoView.showUser(2, box.getUserBase());
					return;
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleans up in order: the scheduled visitor work, then the event bus registration, then
		// pending requests for this listener, so no reply arrives after destroy.
		recentVisitorManager.cancelScheduled();
		EventBus.getInstance().unregister(this);
		RequestManager.getInstance().cancel(this);
	}
}
