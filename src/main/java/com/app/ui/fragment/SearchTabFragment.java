/*
 * Shows users who match the current user's search criteria (a MatcherInfo copied from the current
 * user), with pull-to-refresh, load-more and per-row hello and follow buttons. Each server request
 * carries the matcher, a page number and firstDataSize; results are cached in listSearch.
 * setData2List and laodData then move that cache into adapterList in local pages of pageSize rows,
 * and MyListAdapter renders adapterList. When every cached row is shown and the server total
 * exceeds the pages already fetched, the next server page is requested and appended. EventBus
 * handlers are registered in onCreate and unregistered in onDestroy. A scroll listener hands the
 * host activity one of two menu containers depending on scroll depth.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.ColorResources;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.avatar.AppPreferences;
import com.app.data.DictionaryPool;
import com.app.event.FlagCarrier;
import com.app.event.LevelNameFlag;
import com.app.event.RefreshEvent;
import com.app.event.TopEvent;
import com.app.helper.AnimationHelper;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SearchUserRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SearchUserResponse;
import com.app.ui.activity.BuyServiceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SearchMatcherActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.base.ui.fragment.MyFragment;
import com.base.util.time.TimeUtils;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.pullrefresh.PullRefreshListener2;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.analytics.agent.Analytics;

import java.util.ArrayList;

/**搜索的fragment
 */
public class SearchTabFragment extends MyFragment implements View.OnClickListener, ApiListener, PullRefreshListener2 {
	
	/** 筛选条件 **/
	DictionaryPool dictionaryPool;
	/**
	 * Host activity, assigned in onCreateView by a cast that fails unless the host is a
	 * HomeActivity; most methods use it without a null check, so they rely on onCreateView having
	 * run first.
	 */
	HomeActivity mContext;
	TowHeadRefreshListView searchList;
	TextView net_error;
	MyListAdapter adapter;
	/** 是否是第一次进入此fragment **/
	private boolean isFirstLoad = true;
	/** 首次加载每页数量 **/
	private int firstDataSize = 100;
	/** 页数(索引) **/
	private int pageNum = 1;
	/** 每页数量 **/
	private int pageSize = 10;

	/**
	 * Set by refreshSearchData and consumed by handleData, which clears both lists before
	 * appending the new response; while it is set, onResponeStart shows the loading dialog only on
	 * first load.
	 */
	private boolean isRefresh = false;
	User user;
	/** 我的搜索条件 **/
	MatcherInfo matcher = new MatcherInfo();
	/**
	 * Selects what a tap on net_error does in onClick: true means the "no results" message is
	 * showing and the tap only dismisses it; false means the tap retries the search.
	 */
	private boolean isSearchNoData = false;
	private boolean isAddPaddingBottomVie = false; // 是否加了没有更多数据的页脚
	/**
	 * Records whether the host's say-hello view was visible when the matcher screen was opened, so
	 * onResume can show it again.
	 */
	boolean isShowDialog = false;
	/**
	 * The inflated root is kept across onCreateView calls, so the same view tree is returned again
	 * rather than inflated anew.
	 */
	View view = null;
	/**
	 * Set when the matcher screen is opened; onResume clears it and only then restores the
	 * say-hello view.
	 */
	boolean isOpenSearchMatcher = false;
	/**
	 * 动态菜单内容
	 */
	LinearLayout menuLinear;
	/**
	 * Menu container inside the fragment layout, shown once the list scrolls past the header;
	 * menuLinear is the copy inside the list's top header view.
	 */
	LinearLayout menuTopLinear;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A clone is used so that edits to the local matcher do not change the user's stored
		// MatcherInfo; if cloning throws, the shared instance is used instead.
		user = ALWApplication.getInstance().getCurrentUser();
		if (user != null) {
			try {
				matcher = user.getMatcherInfo().clone();
			} catch (Exception e) {
				matcher = user.getMatcherInfo();
			}
		}
		
		// Must pair with the unregister in onDestroy; the onEventMainThread overloads below
		// receive the posted events.
		EventBus.getInstance().register(this);
		
	}
	
	@Override
	public boolean isSaveState() {
		return false;
	}

	/**
	 * The event's level is a list position that counts header rows, so the header count is
	 * subtracted to get an adapter index (2 is assumed before the list exists). Example: level 5
	 * with 2 headers gives item 3. The item is only ever set to greeted here, never back to 0.
	 */
	public void onEventMainThread(LevelNameFlag chooseFlag) {
		if(adapter != null && chooseFlag!=null){
			int num = searchList !=null ? searchList.getHeaderViewsCount() : 2;
			int position = chooseFlag.getLevel()-num;
			if(position>-1 && position<adapter.getCount()){
				Search search = adapter.getItem(position);
				if(chooseFlag.isEnabled()){
					search.setIsSayHello(1);
				}
				
				adapter.notifyDataSetChanged();
			}
		}
	}
	
    /**
     * A carrier whose flag is true closes the host's head menu; a false flag or a null event does
     * nothing.
     */
    public void onEventMainThread(FlagCarrier event) {
        if (null != event) {
            boolean isFlag = event.isFlag();
            if (isFlag) {
            	mContext.closeHeadMenuHome();
            }
        }
    }
    
    /**
     * Only type 2 scrolls the list back to the top; other types are ignored.
     */
    public void onEventMainThread(TopEvent event){
    	if(event.getType() ==2){
    		setListViewTop();
    	}
    }
    
    /**
     * Reloads the matcher from the current user before fetching, so criteria changed elsewhere
     * take effect. A refresh flag reloads at once; otherwise, including a null event, onRefresh
     * applies its 1000 ms fast-click guard and posted delay.
     */
    public void onEventMainThread(RefreshEvent event){
    	user = ALWApplication.getInstance().getCurrentUser();
		if (user != null) {
			try {
				matcher = user.getMatcherInfo().clone();
			} catch (CloneNotSupportedException e) {
				matcher = user.getMatcherInfo();
			}
		}
		
		if(event !=null && event.isRefresh()){
			refreshSearchData();
		}else{
			onRefresh();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext and dictionaryPool must be set before initView, because the adapter constructor
		// and the row binding read them.
		mContext = (HomeActivity) getActivity();
		dictionaryPool = DictionaryPool.getInstance(mContext);
		if(view == null){
			view = inflater.inflate(LayoutIds.search_fragment_layout, container,false);
		}
		
		// The cached view may still be attached to its previous container; Android refuses to add
		// a view that already has a parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Runs on every onCreateView, so the adapter is rebuilt and every listener is attached
		// again, even for a reused view.
		initView(view);
		
		return view;
	}
	
	/** 设置头部view 以及顶部菜单 */
	private void setTitleTopView() {

		// The header view is installed with setTopView and holds the VIP button, the title, the
		// search button and menuLinear.
		View topHeadView = View.inflate(getActivity(), LayoutIds.search_top_head_view, null);
		ImageView img_vip = (ImageView) topHeadView.findViewById(AppResourceIds.img_vip);
		img_vip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(mContext, BuyServiceActivity.class);
				startActivity(it);
			}
		});

		TextView topText = (TextView) topHeadView.findViewById(AppResourceIds.id_topview);

		ImageView searchImg = (ImageView) topHeadView.findViewById(AppResourceIds.search_right_button);
		searchImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the matcher screen hides the error text and the say-hello overlay, then
				// passes a fresh clone of the user's matcher under the "name" extra.
				net_error.setVisibility(View.GONE);
				isOpenSearchMatcher = true;
				if (mContext.getSayHelloView() != null) {
					isShowDialog = mContext.getSayHelloView().getVisibility() == View.VISIBLE ? true : false;
					if (isShowDialog) {
						mContext.getSayHelloView().setVisibility(View.GONE);
					}
				}

				ALWApplication app = ALWApplication.getInstance();
				user = app.getCurrentUser();
				if (user != null) {
					try {
						matcher = user.getMatcherInfo().clone();
					} catch (Exception e) {
						matcher = user.getMatcherInfo();
					}
				}
				
				Intent intent = new Intent(mContext, SearchMatcherActivity.class);
				intent.putExtra("name", matcher);
				mContext.startActivity(intent);
			}
		});
		topText.setText(ResourceIds.str_search_title);
		
		menuLinear = (LinearLayout) topHeadView.findViewById(AppResourceIds.dynamic_menu_view);
		
		// Action bar height in pixels; onScroll compares the estimated scroll offset against it to
		// decide when to switch menus.
		height1 = (int) getResources().getDimension(Dimen.action_bar_height);
		searchList.setTopView(topHeadView);
		
		
	}
	
	/**
	 * API 16 introduced setBackground; older releases fall back to the deprecated
	 * setBackgroundDrawable. A null view or a missing context returns without any change.
	 */
	@SuppressLint("NewApi")
	void setIconBackground(int id, View v) {
		if (v == null || mContext == null) {
			return;
		}
		if (Build.VERSION.SDK_INT < 16) {
			v.setBackgroundDrawable(mContext.getResources().getDrawable(id));
		} else {
			v.setBackground(mContext.getResources().getDrawable(id));
		}
	}

	/**
	 * searchList must be found before setTitleTopView runs, because that method calls
	 * searchList.setTopView.
	 */
	private void initView(View view) {
		
		menuTopLinear = (LinearLayout) view.findViewById(AppResourceIds.top_dynamic_menu_view);
		searchList = (TowHeadRefreshListView) view.findViewById(AppResourceIds.search_fragment_layout_result);
		setTitleTopView();
		net_error = (TextView) view.findViewById(AppResourceIds.search_fragment_net_error_tv);
		net_error.setOnClickListener(this);
		
		adapter = new MyListAdapter(this);
		initListview();
	}

	/**
	 * Load-more starts disabled; laodData enables it once more local or remote rows remain. The
	 * scroll listener is only installed when the host reports a version above 16; on older devices
	 * onVisible keeps menuTopLinear fixed in place.
	 */
	private void initListview() {

		searchList.setPullRefreshEnable(true);
		searchList.setAdapter(adapter);
		searchList.setPullLoadEnable(false);
		searchList.setPullLoadFooterView(false);
		if (mContext.version > 16) {
			searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
					
				// startScroll holds the first child's absolute top when tracking began within the
				// current first item, endScroll holds the latest value, and their difference
				// measures scroll distance inside that item.
				private int startScroll;
				private int endScroll;
				private int startItem;
				private int scrollTop;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					
					// When the list comes to rest exactly at the top (position 0, child top 0),
					// the header menu is handed back and pull-to-refresh is enabled again. With an
					// empty adapter, scrollTop keeps its previous value.
					if (scrollState == SCROLL_STATE_IDLE) {
						scrollPos = searchList.getFirstVisiblePosition();
						if (null != adapter && adapter.getCount() > 0) {
							View firstView = searchList.getChildAt(0);
							scrollTop = null == firstView ? 0 : firstView.getTop();
						}
						if (scrollPos == 0 && scrollTop == 0) {
							menuTopLinear.setVisibility(View.GONE);
							mContext.setHeadMenuLinear(menuLinear);
							searchList.setPullRefreshEnable(true);
						}
						startScroll = 0;
						endScroll = 0;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Tracking restarts whenever the first visible item changes, so each delta is
					// measured within a single row.
					if (startItem != firstVisibleItem) {
						startScroll = 0;
						endScroll = 0;
					}
					if (view.getChildAt(0) != null) {
						if (startScroll == 0) {
							startScroll = Math.abs(view.getChildAt(0).getTop());
						}
						endScroll = Math.abs(view.getChildAt(0).getTop());
						// Example: the first child's top moves from -10 to -35 within one row, so
						// startScroll is 10, endScroll is 35 and the delta 25 exceeds OFFESTY
						// (20). If getScrollY() has also reached height1, the top menu is shown
						// and pull-to-refresh is disabled.
						if (endScroll - startScroll > OFFESTY && menuTopLinear.getVisibility() == View.GONE
								&& getScrollY() >= height1) {
							menuTopLinear.setVisibility(View.VISIBLE);
							searchList.setPullRefreshEnable(false);
							mContext.setHeadMenuTopViewLinear(menuTopLinear);
							return;
						}
						// The reverse switch requires an upward delta beyond -20, firstVisibleItem
						// of 0 or 1 and an estimated offset below height1 + 10; the extra 10
						// pixels keep the two thresholds apart.
						if (endScroll - startScroll < -OFFESTY && menuTopLinear.getVisibility() == View.VISIBLE
								&& firstVisibleItem <= 1 && getScrollY() < height1 + 10) {
							menuTopLinear.setVisibility(View.GONE);
							mContext.setHeadMenuLinear(menuLinear);
							return;
						}
					}
					// The early returns above skip this update, so after a menu switch the next
					// call still compares against the older first item.
					startItem = firstVisibleItem;
					return;
				}
			});
		}
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is taken from the parent, which can differ from MyListAdapter when
				// header rows exist, so the raw position is resolved by that adapter; null items
				// are ignored.
				Adapter adapter = parent.getAdapter();
				Search search = (Search) adapter.getItem(position);
				if (search != null) {
					UserBase temp = search.getUserBase();
					// The greeting state is copied into the UserBase so the profile screen opened
					// with whereType 5 receives it.
					if(search.getIsSayHello()==1){
						temp.setSayHello(true);
					}else{
						temp.setSayHello(false);
					}
					Intent intent = new Intent(mContext, SpaceNewActivity.class);
					intent.putExtra("userBase", temp);
					intent.putExtra("whereType", 5);
					startActivity(intent);
				}
			}
		});
		searchList.setXListViewListener(this);
	}

	/** 初始判断值 **/
	int height1;
	/**
	 * Minimum change, in pixels of the first child's top, before onScroll switches menus.
	 */
	static int OFFESTY = 20;
	/**
	 * First visible position recorded each time scrolling comes to rest.
	 */
	int scrollPos = -1;

	/**
	 * Estimates the scroll offset by assuming every row is as tall as the first visible child.
	 * Example: position 3, child height 200 and top -50 give 3 × 200 + 50 = 650. Returns 0 when no
	 * children are laid out.
	 */
	public int getScrollY() {
		View c = searchList.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = searchList.getFirstVisiblePosition();
		int top = -c.getTop();
		return firstVisiblePosition * c.getHeight() + top;
	}

	/** 本地数据 **/
	private ArrayList<Search> listSearch = new ArrayList<Search>();
	/**
	 * Latest server response; setData2List reads the total count and page number from it. Before
	 * the first success it is null, and setData2List then leaves through its catch without
	 * changes.
	 */
	private SearchUserResponse response;
	/** 加载本地分页的数据。 */
	final void loadDataFromLocal() {
		setData2List();
	}

	/** 结束刷新和加载 **/
	private void onLoadFinish() {
		searchList.stopRefresh();
		searchList.stopLoadMore();
		searchList.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
	}

	/**
	 * Resets paging to the first page and removes the "no more" footer. Because isRefresh is set,
	 * handleData replaces both lists instead of appending when the response arrives.
	 */
	final void refreshSearchData() {
		if (emptyfooterView != null && searchList != null) {
			searchList.removeFooterView(emptyfooterView);
			isAddPaddingBottomVie = false;
		}
		pageNum = 1;
		isRefresh = true;
		loadDataFromServer();
	}

	private void loadDataFromServer() {
		RequestManager.getInstance().send(initRequestParam(), SearchUserResponse.class, this);
	}

	/** 初始化该接口参数 */
	private SearchUserRequest initRequestParam() {
		// pageNum is the same counter laodData advances for local pages; requests built here come
		// from first load or refreshSearchData, where it is 1.
		return new SearchUserRequest(matcher, pageNum, firstDataSize);
	}
	
	@Override
	protected void onVisible(boolean flag) {
		if (flag) {
			if (isFirstLoad) {
				loadDataFromServer();
			}
		}
		if (!flag) {
			onBackPressed();
		}
		if(flag){
			if(mContext.version>16){
				mContext.setHeadMenuLinear(menuLinear);
			}else{
				menuLinear.setVisibility(View.GONE);
				mContext.setHeadMenuTopViewLinear(menuTopLinear);
			}
		}else{
				if(mContext.version>16){
					// When hidden while scrolled down, the top menu is shown with an animation and
					// pull-to-refresh is disabled, matching the state onScroll would produce.
					if(searchList!=null && searchList.getFirstVisiblePosition() == 0){
						mContext.setHeadMenuLinear(menuLinear);
						mContext.initTopMenuHeight(menuLinear);
					}else{
						menuTopLinear.setVisibility(View.VISIBLE);
						searchList.setPullRefreshEnable(false);
						mContext.setHeadMenuTopViewLinear(menuTopLinear);
						menuTopLinear.startAnimation(AnimationHelper.getInstance().getAnimation());
					}
				}else{
					menuTopLinear.setVisibility(View.VISIBLE);
					mContext.setHeadMenuTopViewLinear(menuTopLinear);
					menuTopLinear.startAnimation(AnimationHelper.getInstance().getAnimation());
				}
		}

	}

	@Override
	public void onClick(View v) {
		if (AppResourceIds.search_fragment_net_error_tv == v.getId()) {
			if (isSearchNoData) {
				isSearchNoData = !isSearchNoData;
				net_error.setVisibility(View.GONE);
				// Margins are reset to 0 because onSuccess sets nonzero margins for the "no
				// results" layout.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) net_error.getLayoutParams();
				if (params == null) {
					params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				}
				params.topMargin = 0;
				params.bottomMargin = 0;
				net_error.setLayoutParams(params);
			} else {
				refreshSearchData();
			}
		}
	}

	/** 是否有数据 **/
	private boolean isHaveData() {
		return adapter != null && adapter.getCount() != 0;
	}
	
	@Override
	public void onResponeStart(String apiName) {
		if ("/search/searchUser".equals(apiName)) {
			if (!isRefresh) {
				mContext.showLoadingDialog("获取信息中...");
			}
			if(isFirstLoad){
				mContext.showLoadingDialog("获取信息中...");
			}
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
		
	}

	@Override
	public void onSuccess(String apiName, Object t) {
		handleData(apiName, t);
		mContext.dismissLoadingDialog();
		isFirstLoad = false;
		if (null == adapter || adapter.getCount() < 1) {
			net_error.setText("没有找到符合要求的人，"+"点击修改搜索条件。");
			int top = AppPreferences.getInstance().getNewThingFragmentFirstCome();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) net_error.getLayoutParams();
			if (params == null) {
				params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}
				// Margins are a quarter of a stored preference value each; for example, 800 gives
				// 200 above and 200 below. isSearchNoData then makes a tap dismiss the message
				// rather than retry.
				params.topMargin =top/4;
				params.bottomMargin =top/4;
			net_error.setLayoutParams(params);
			net_error.setVisibility(View.VISIBLE);
			isSearchNoData = true;
			searchList.setPullLoadEnable(false);
			searchList.setPullLoadFooterView(false);
			
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		if ("/search/searchUser".equals(apiName)) {
			if (isHaveData()) {
				ToastUtil.show("加载失败");
				onLoadFinish();
			} else {
				searchList.setVisibility(View.GONE);
				net_error.setText(ResourceIds.net_error_click);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) net_error.getLayoutParams();
				if (params == null) {
					params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				}
				isSearchNoData = false;
				params.topMargin = 0;
				params.bottomMargin = 0;
				net_error.setLayoutParams(params);
				net_error.setVisibility(View.VISIBLE);
			}
			mContext.dismissLoadingDialog();
		}
	}

	/**
	 * A null result shows either a toast or the error text. A response is appended to the cache,
	 * after the cache is cleared when this is a refresh, and then paged into the adapter.
	 * onLoadFinish runs for every search result.
	 */
	private void handleData(String apiName, Object t) {
		if ("/search/searchUser".equals(apiName)) {
			if (null == t) {
				if (isHaveData()) {
					ToastUtil.show("加载失败");
				} else {
					searchList.setVisibility(View.GONE);
					net_error.setVisibility(View.VISIBLE);
				}
			} else if (t instanceof SearchUserResponse) {
				searchList.setVisibility(View.VISIBLE);
				net_error.setVisibility(View.GONE);
				response = (SearchUserResponse) t;
				if (isRefresh) {
					listSearch.clear();
					adapterList.clear();
					isRefresh = false;
					adapter.notifyDataSetChanged();
				}
				
				ArrayList<Search> list = response.getListSearch();
				// When the server total fits in one local page (at most 10), both lists are
				// cleared so the response replaces them. Example: a total of 7 clears both lists,
				// then adds the 7 rows.
				if (response.getTotalCount() <= pageSize) {
					listSearch.clear();
					adapterList.clear();
				}
				if (list != null) {
					listSearch.addAll(list);
				}				
				setData2List();
			}
			onLoadFinish();
		}
	}

	/**
	 * Rows the adapter renders; it grows in pageSize slices taken from listSearch.
	 */
	ArrayList<Search> adapterList = new ArrayList<Search>();

	/**
	 * If the server holds more than the pages fetched so far × firstDataSize and every cached row
	 * is shown, the next server page is requested and load-more is disabled until it arrives.
	 * Example: total 250 with page 1 fetched (100 rows) and 100 shown requests page 2. Otherwise
	 * laodData shows the next local page.
	 */
	private void setData2List() {
		try {
			int totalCount = response.getTotalCount();
			int currentPageNum = response.getPageNum();
			if (totalCount > currentPageNum * firstDataSize) {
				// 数据加载完本地
				if (adapterList.size() >= listSearch.size()) {
					// The response's page number is used here, not the local pageNum, and this
					// fragment is the listener, so the result goes through handleData with
					// isRefresh false and is appended.
					SearchUserRequest request = new SearchUserRequest(matcher, ++currentPageNum, firstDataSize);
					RequestManager.getInstance().send(request, SearchUserResponse.class, this);
					searchList.setPullLoadEnable(false);
					searchList.setPullLoadFooterView(false);
					return;
				}
				laodData();
			} else {
				laodData();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void laodData() {
		// Appends the next slice of the cache. Example with 100 cached rows: pages 1 to 9 take the
		// full-page branch (rows 0–90), page 10 takes the tail branch (rows 90–100), leaving
		// pageNum at 11. After page 2 arrives (200 cached), 200 > 110 resumes at rows 100–110.
		if (listSearch != null && listSearch.size() > 0) {
			// Taken only while the cache holds more than pageNum × pageSize rows, so the slice end
			// never exceeds its size.
			if (listSearch.size() > pageNum * pageSize) {
				adapterList.addAll(listSearch.subList(pageSize * (pageNum - 1), pageSize * pageNum));
				searchList.setPullLoadEnable(true);
				searchList.setPullLoadFooterView(true);
				pageNum++;
			} else {
				// This is the last local page. Only the tail not yet shown is appended. With 35
				// cached and 30 shown, tempsize is 5 and becomes 30, so subList(30, 35) is added.
				// With 30 and 30, tempsize becomes 30 and nothing is added.
				if (adapterList.size() >= pageSize) {
					int tempsize = listSearch.size() - adapterList.size();
					// A shown list larger than the cache leaves a negative difference; the method
					// then returns without notifying the adapter.
					if (tempsize < 0) {
						return;
					}
					tempsize = listSearch.size() - tempsize;
					adapterList.addAll(listSearch.subList(tempsize, listSearch.size()));
					pageNum++;
				} else {
					// Fewer than pageSize rows shown means this is the first page, so the whole
					// cache is appended, for example all 7 rows of a small result.
					adapterList.addAll(listSearch);
				}
					
					// Paging ends once the adapter shows as many rows as the server total; the "no
					// more" footer is inflated once and added only if it is not already attached.
					// Otherwise load-more stays enabled, which later lets setData2List fetch the
					// next server page.
					if (response != null && adapter.getCount() >= response.getTotalCount()) {
						searchList.setPullLoadEnable(false);
						searchList.setPullLoadFooterView(false);
						if (!isAddPaddingBottomVie) {
							if (emptyfooterView == null) {
								emptyfooterView = LayoutInflater.from(ALWApplication.getInstance()).inflate(LayoutIds.not_more_footer_layout, null);
							}
							searchList.addFooterView(emptyfooterView);
							isAddPaddingBottomVie = true;
						}
					} else {
						searchList.setPullLoadEnable(true);
						searchList.setPullLoadFooterView(true);
					}
				
			}
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * Attaches a back-press handler to the host's loading dialog. The request is cancelled only
	 * when apiName is the search API; the hello and follow listeners pass their own API names.
	 */
	final void setOnBackCancelListener(final String apiName) {
		LoadingDialog mLoadingDialog = mContext.getLoadingDialog();
		if (mLoadingDialog != null) {
			mLoadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/search/searchUser".equals(apiName)) {
						RequestManager.getInstance().cancel(SearchTabFragment.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isOpenSearchMatcher) {
			isOpenSearchMatcher = false;
			if (isShowDialog) {
				mContext.getSayHelloView().setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (adapter == null || adapter.getCount() < 1) {
			net_error.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		if (ToastUtil.isFastClick(1000)) {
			return;
		}
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshSearchData();
			}
		}, 1);
	}

	@Override
	public void onLoadMore() {
		if (ToastUtil.isFastClick(1000)) {
			return;
		}
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataFromLocal();
			}
		}, 1);	
	}
	
	/**
	 * 滚动回顶部
	 */      
	private void setListViewTop() {
		if(searchList!=null){
			searchList.setSelection(0);
			if(menuTopLinear != null){
				menuTopLinear.setVisibility(View.GONE);
			}
			if(mContext !=null && menuLinear!=null){ 
				mContext.setHeadMenuLinear(menuLinear);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().cancel(this);
		EventBus.getInstance().unregister(this);
	}
	
	/**
	 * Reads fragment.adapterList directly, so every change the fragment makes to that list must be
	 * followed by notifyDataSetChanged. The default avatar is decoded once here and reused as the
	 * placeholder for every row.
	 */
	class MyListAdapter extends BaseAdapter {
		private Bitmap mDftBMP = null;
		
		SearchTabFragment fragment;
		public MyListAdapter(SearchTabFragment f){
			this.fragment = f;
			if (null != fragment.mContext) {
				mDftBMP = BitmapFactory.decodeResource(fragment.mContext.getResources(), DrawableResources.user_icon_default);
			}
		}

		@Override
		public int getCount() {
			return fragment.adapterList !=null ? fragment.adapterList.size() : 0;
		}

		@Override
		public Search getItem(int position) {
			// Delegates to ArrayList.get, so an out-of-range position throws; the LevelNameFlag
			// handler checks the range before calling.
			Search obj = fragment.adapterList!=null ? fragment.adapterList.get(position) : null;
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(fragment.getActivity(), LayoutIds.search_list_item, null);
				viewHolder = new ViewHolder(this);
				// 头像
				viewHolder.userHeadPhoto = (ImageView) convertView.findViewById(AppResourceIds.search_list_item_user_headphoto);
				// 昵称
				viewHolder.userNickName = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_nickname);
				// VIP icon
				viewHolder.vipIcon = (ImageView) convertView.findViewById(AppResourceIds.search_list_item_user_vip);

				viewHolder.userAge = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_age);
				viewHolder.userArea = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_area);

				viewHolder.userPhotos = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_photos);

				viewHolder.userHeight = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_height);

				viewHolder.userIncome = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_income);
				viewHolder.userHobby = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_hobby);
				viewHolder.userCharacter = (TextView) convertView.findViewById(AppResourceIds.search_list_item_user_chracter);

				viewHolder.helloBtn = (LinearLayout) convertView.findViewById(AppResourceIds.ll_search_list_item_user_hello);
				viewHolder.attention = (LinearLayout) convertView.findViewById(AppResourceIds.ll_search_list_item_user_attention);
				viewHolder.iv_attention_icon = (ImageView) convertView.findViewById(AppResourceIds.iv_attention_icon_search);
				viewHolder.tv_attention_icon = (TextView) convertView.findViewById(AppResourceIds.tv_attention_icon_search);
				viewHolder.iv_hi_icon = (ImageView) convertView.findViewById(AppResourceIds.iv_hi_icon_search);
				viewHolder.tv_hi_icon = (TextView) convertView.findViewById(AppResourceIds.tv_hi_icon_search);
				viewHolder.divideView = (View) convertView.findViewById(AppResourceIds.divide_search);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			bindData(viewHolder, position);

			return convertView;
		}
		/**
		 * 数据填充 
		 * @param viewHolder
		 * @param position
		 */
		private void bindData(ViewHolder viewHolder, int position) {
			Search user = getItem(position);
			if (user != null) {
				UserBase userBase = user.getUserBase();
				if (userBase != null) {

					// 头像********************************
					setUserHeadPhoto(viewHolder.userHeadPhoto,position);
					// 昵称*********************************
					String name = userBase.getNickName();
					if (StringUtils.isEmpty(name)) {
						name = "";
					}
					viewHolder.userNickName.setText(name);
					// vip********************************
					viewHolder.vipIcon.setVisibility(View.GONE);
					viewHolder.vipIcon.setImageResource(ColorResources.transparent);
					// Badge rules depend on the viewer's gender. Gender 0 sees a real-name badge,
					// otherwise a star for levels 1–5; any other level leaves resId at -1 and no
					// badge. Other genders see monthly, bean and VIP badges in that priority.
					if (null != fragment.user) {
						// 显示用户等级
						if (fragment.user.getGender() == 0) {
							if (1 == userBase.getIsAuthentication()) {
								viewHolder.vipIcon.setVisibility(View.VISIBLE);
								viewHolder.vipIcon.setImageResource(DrawableResources.real_name_ico);
							} else if (userBase.getLevel() > 0) {
								int resId = -1;
								switch (userBase.getLevel()) {
								case 1:
									resId = DrawableResources.medal_icons_star_01;
									break;
								case 2:
									resId = DrawableResources.medal_icons_star_02;
									break;
								case 3:
									resId = DrawableResources.medal_icons_star_03;
									break;
								case 4:
									resId = DrawableResources.medal_icons_star_04;
									break;
								case 5:
									resId = DrawableResources.medal_icons_star_05;
									break;
								default:
									break;
								}
								if (resId > 0) {
									viewHolder.vipIcon.setVisibility(View.VISIBLE);
									viewHolder.vipIcon.setImageResource(resId);
								}
							}
						} else {
							// 包月用户
							if (userBase.getIsMonthly() == 1) {
								viewHolder.vipIcon.setVisibility(View.VISIBLE);
								viewHolder.vipIcon.setImageResource(DrawableResources.medal_icons_mail_member);
							} else if (userBase.getIsBeanUser() == 1) {
								viewHolder.vipIcon.setVisibility(View.VISIBLE);
								// 豆币用户
								viewHolder.vipIcon.setImageResource(DrawableResources.medal_icons_doubi);
							} else if (userBase.getIsVipUser() == 1) {
								// vip用户
								viewHolder.vipIcon.setVisibility(View.VISIBLE);
								viewHolder.vipIcon.setImageResource(DrawableResources.medal_icons_vip);
							}
						}
					}
					// 年龄*********************************
					String age = userBase.getAge() + "岁";
					viewHolder.userAge.setText(age);
					// 地区*********************************
					Area area = userBase.getArea();
					if (area != null) {
						String pName = area.getProvinceName();
						if (StringUtils.isEmpty(pName)) {
							pName = "";
						}
						viewHolder.userArea.setText(pName);
					}
					// 照片数目*********************************
					int cout = user.getImgCount();
					if (cout <= 0) {
						viewHolder.userPhotos.setVisibility(View.GONE);
					} else {
						viewHolder.userPhotos.setVisibility(View.VISIBLE);
					}
					viewHolder.userPhotos.setText(cout + "");

					// 身高cm*********************************
					String height = userBase.getHeight();
					if (StringUtils.isEmpty(height)) {
						viewHolder.userHeight.setVisibility(View.GONE);
					} else if ("0".equals(height)) {
						viewHolder.userHeight.setVisibility(View.GONE);
					} else {
						viewHolder.userHeight.setVisibility(View.VISIBLE);
						height += "cm";
						viewHolder.userHeight.setText(height);
					}

					// 收入*********************************
					String income = userBase.getIncome();
 					// The income code is translated through the dictionary's income list; a code
 					// with no name hides the view.
 					String incomeName = fragment.dictionaryPool.findName(fragment.dictionaryPool.getIncomeList(), income);
					if (StringUtils.isEmpty(incomeName)) {
						viewHolder.userIncome.setVisibility(View.GONE);
					} else {
						viewHolder.userIncome.setVisibility(View.VISIBLE);
						viewHolder.userIncome.setText(incomeName);
					}
					// The divider is hidden only on the last row of the shown list.
					viewHolder.divideView.setVisibility(View.VISIBLE);
					if(viewHolder !=null && viewHolder.divideView !=null && position == fragment.adapterList.size()-1){
						viewHolder.divideView.setVisibility(View.INVISIBLE);
					}
					
					bindLable(viewHolder, position);
					bindHelloBtn(viewHolder, position);
					// 打招呼操作
					sayHello(viewHolder, position);
					//关注操作
					attention(viewHolder,position);

				}
			}
		}
		
		/**
		 * 打招呼和关注按钮状态
		 * @param viewHolder
		 * @param position
		 */
		private void bindHelloBtn(ViewHolder viewHolder,int position){
			Search search = getItem(position);
			if (search != null) {
				int isSayHello = search.getIsSayHello();
				if (isSayHello == 1) {
					fragment.setIconBackground(DrawableResources.hi_icon_default, viewHolder.iv_hi_icon);
					viewHolder.helloBtn.setClickable(false);
					viewHolder.tv_hi_icon.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.btn_login_text_pre_color));
				} else if (isSayHello == 0) {
					fragment.setIconBackground(DrawableResources.hi_icon, viewHolder.iv_hi_icon);
					viewHolder.helloBtn.setClickable(true);
					viewHolder.tv_hi_icon.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_dd368c));
				}
				int isFollow = search.getIsFollow();
				if(isFollow == 1){
					fragment.setIconBackground(DrawableResources.attention_icon_default, viewHolder.iv_attention_icon);
					viewHolder.helloBtn.setClickable(false);
					viewHolder.tv_attention_icon.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.btn_login_text_pre_color));
					viewHolder.tv_attention_icon.setText("取消关注");
				}else if (isFollow == 0){
					fragment.setIconBackground(DrawableResources.attention_icon, viewHolder.iv_attention_icon);
					viewHolder.helloBtn.setClickable(true);
					viewHolder.tv_attention_icon.setTextColor(fragment.getActivity().getResources().getColor(ColorResources.color_49b5f9));
					viewHolder.tv_attention_icon.setText("关注");
				}
				
			}
		}
		
		/**
		 * 标签显示
		 * @param viewHolder
		 * @param position
		 */
		private void bindLable(ViewHolder viewHolder,int position){
			Search user = getItem(position);
			if (user != null) {
				ArrayList<String> list = user.getListLabel();
				if (list != null && list.size() > 0) {
					String aName = list.get(0);
					if (!StringUtils.isEmpty(aName) && !aName.equals("其它")) {
						viewHolder.userHobby.setText(aName);
						viewHolder.userHobby.setVisibility(View.VISIBLE);
					} else {
						viewHolder.userHobby.setVisibility(View.GONE);
					}
				
					if (list.size() > 1) {
						String bName = list.get(1);
						if (!StringUtils.isEmpty(bName) && !bName.equals("其它")) {
							viewHolder.userCharacter.setText(bName);
							viewHolder.userCharacter.setVisibility(View.VISIBLE);
						} else {
							viewHolder.userCharacter.setVisibility(View.GONE);
						}
					} else {
						viewHolder.userCharacter.setVisibility(View.GONE);
					}
				} else {
					viewHolder.userHobby.setVisibility(View.INVISIBLE);
					viewHolder.userCharacter.setVisibility(View.INVISIBLE);
				}

			}
		}
		
		/**
		 * 加载头像
		 * @param image
		 * @param position
		 */
		private void setUserHeadPhoto(ImageView image,int position) {
			Search user = getItem(position);
			if (user != null) {
				UserBase userBase = user.getUserBase();
				if (userBase != null) {
					if (mDftBMP != null) {
						image.setImageBitmap(mDftBMP);
					}

					Image imageUrl = userBase.getImage();
					if (imageUrl != null) {
						int width = image.getLayoutParams().width;
						int height = image.getLayoutParams().height;
						String url = imageUrl.getThumbnailUrl();
						if (!StringUtils.isEmpty(url)) {
							image.setTag(url);
							// 加载头像
							ALWApplication.getInstance().getImageLoader().loadImage(url, ImageUtils.getImageListener(image), width, height, true);

						}
					}
				}
			}
		}
		/**
		 * The click sends a greeting only while the item's state is 0. The captured Search object,
		 * not the position, receives the result; the position < getCount() check skips the update
		 * when the list has shrunk since the click.
		 */
		private void sayHello(ViewHolder viewHolder, final int position) {
			final Search item = getItem(position);
			if (item != null) {
				UserBase userBase = item.getUserBase();
				if (userBase != null) {
					final String id = userBase.getId();
					viewHolder.helloBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (!StringUtils.isEmpty(id)) {
								if (item.getIsSayHello() == 0) {
									RequestManager.getInstance().send(new SayHelloRequest(id, 2), SayHelloResponse.class, new ApiListener() {
										@Override
										public void onResponeStart(String apiName) {
											if ("/msg/sayHello".equals(apiName)) {
												fragment.mContext.showLoadingDialog("打招呼中...");
											}
											fragment.setOnBackCancelListener(apiName);
										}

										@Override
										public void onLoading(String apiName, long count, long current) {
										}

										@Override
										public void onSuccess(String apiName, Object t) {
											if ("/msg/sayHello".equals(apiName)) {
												if (null != t && t instanceof SayHelloResponse) {
													SayHelloResponse response = (SayHelloResponse) t;
													if (position < getCount()) {
														// A success code of 1 marks the item greeted and
														// shows the completion dialog; any other code resets
														// the state to 0 and shows the server message.
														if (response.getIsSucceed() == 1) {
															item.setIsSayHello(1);
															final String message = fragment.mContext.getResources().getString(ResourceIds.str_sayed_hello_message);
															fragment.mContext.onCompleteLoadingDialog(message, fragment.mContext.getResources().getDrawable(DrawableResources.say_hello_completed_icon));
														} else {
															fragment.mContext.dismissLoadingDialog();
															item.setIsSayHello(0);
															ToastUtil.show(response.getMsg());
														}
													}
													
													fragment.adapter.notifyDataSetChanged();
												}
											}
										}

										@Override
										public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
											if ("/msg/sayHello".equals(apiName)) {
													item.setIsSayHello(0);
												ToastUtil.show(strMsg);
												fragment.adapter.notifyDataSetChanged();
												fragment.mContext.dismissLoadingDialog();
											}
										}

									});
								}
							}
						}
					});
				}
			}
		}
		
		/**
		 * Toggles following: state 1 sends CanFollowRequest and sets the state to 0 on success,
		 * any other state sends FollowRequest and sets it to 1. The server message is shown either
		 * way, and the dialog is dismissed before the apiName check on failure.
		 */
		private void attention(ViewHolder holder, final int position) {
			final Search item = getItem(position);
			if (item != null) {
				final UserBase userBase = item.getUserBase();
				if (userBase != null) {
					userBase.getId();
					holder.attention.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(item.getIsFollow()==1){
								Analytics.onEvent(fragment.mContext, "unAttentionOppositeSideClick");
								//取消关注
								RequestManager.getInstance().send(new CanFollowRequest(userBase.getId()), CanFollowResponse.class, new ApiListener() {
											@Override
											public void onResponeStart(String apiName) {
												if ("/space/canFollow".equals(apiName)) {
													fragment.mContext.showLoadingDialog("正在取消关注中...");
												}
												fragment.setOnBackCancelListener(apiName);
											}
											
											@Override
											public void onLoading(String apiName, long count, long current) {
											}

											@Override
											public void onSuccess(String apiName, Object t) {
												if ("/space/canFollow".equals(apiName)) {
													fragment.mContext.dismissLoadingDialog();
													if(null!=t && t instanceof CanFollowResponse){
														CanFollowResponse response = (CanFollowResponse) t;
														if(response.getIsSucceed()==1 && item!=null && fragment.adapter!=null){
															item.setIsFollow(0);
															fragment.adapter.notifyDataSetChanged();
														}
														ToastUtil.show(response.getMsg());
													}
												}
											}
				
											@Override
											public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
												fragment.mContext.dismissLoadingDialog();
												if ("/space/canFollow".equals(apiName)) {
													ToastUtil.show("取消关注失败！");
												}
											}

								});
							}else{
								Analytics.onEvent(fragment.mContext, "attentionOppositeSideClick");
								//关注
								RequestManager.getInstance().send(new FollowRequest(userBase.getId()), FollowResponse.class, new ApiListener() {
											@Override
											public void onResponeStart(String apiName) {
												if ("/space/follow".equals(apiName)) {
													fragment.mContext.showLoadingDialog("关注中...");
												}
												fragment.setOnBackCancelListener(apiName);
											}
											
											@Override
											public void onLoading(String apiName, long count, long current) {
											}

											@Override
											public void onSuccess(String apiName, Object t) {
												if ("/space/follow".equals(apiName)) {
													fragment.mContext.dismissLoadingDialog();
													if(t instanceof FollowResponse){
														FollowResponse response = (FollowResponse) t;
														if(response.getIsSucceed() == 1 && item!=null && fragment.adapter!=null){
															item.setIsFollow(1);
															fragment.adapter.notifyDataSetChanged();
														}
														ToastUtil.show(response.getMsg());
													}
												}
											}
				
											@Override
											public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
												fragment.mContext.dismissLoadingDialog();
												if ("/space/follow".equals(apiName)) {
													ToastUtil.show("关注失败！");
												}
											}

								});
							}
						}
					});

				}
			}
		}
		
		
		/**
		 * Holds the views of one inflated row so getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			ImageView userHeadPhoto;
			TextView userNickName;
			ImageView vipIcon;
			TextView userAge;
			TextView userArea;
			TextView userPhotos;
			TextView userHeight;
			TextView userIncome;

			TextView userHobby;
			TextView userCharacter;
			LinearLayout helloBtn;
			LinearLayout attention;
			ImageView iv_attention_icon;
			TextView tv_attention_icon;

			ImageView iv_hi_icon;
			TextView tv_hi_icon;
			
			View divideView;
			final MyListAdapter owner;
			
			ViewHolder(MyListAdapter adapter){
				this.owner = adapter;
			}
		}
	}
	//提醒无更多数据的页脚
			private View emptyfooterView;

}
