/*
 * Shows matched members as a two-column pull-to-refresh grid, with a rotating advert banner, a
 * prompt when the location changes, a sign-in dialog and a greeting button on each member. Network
 * pages come back through onSuccess, which branches on the API path. The first page replaces the
 * application's cache and later pages are appended to it. The application then turns local page
 * index into adapter rows, which return through onSuccess under the internal key "localYuanfen"
 * and are appended to the adapter. The flags isInit, isRefresh and isCloseDialog decide when the
 * adapter is cleared and when the loading dialog is dismissed. The host must be a HomeActivity
 * that implements getYuanFenFragment, and init must run before any load.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment.SavedState;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.R;
import com.app.ResultCallback;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.event.FlagCarrier;
import com.app.event.FlagOnly;
import com.app.event.FlagWriter;
import com.app.event.LevelNameFlag;
import com.app.event.LoadAdvertEvent;
import com.app.event.RefreshEvent;
import com.app.event.TopEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.avatar.AppPreferences;
import com.app.avatar.MessageFileStore;
import com.app.model.AdapterModeMember;
import com.app.model.Advert;
import com.app.model.Advert.Tool;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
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
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SignDialogResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.BuyServiceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.app.widget.UploadUserImage;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.DialogClickListener;
import com.app.widget.dialog.ManUploadPortrait;
import com.app.widget.dialog.SignDialog;
import com.app.widget.dialog.SignListener;
import com.app.widget.dialog.SignScuessDialog;
import com.baidu.location.BDLocation;
import com.base.location.LocationListener;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.image.ImageUtils;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.time.TimeUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.pullrefresh.PullRefreshListener2;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens for its own API requests, location updates, pull-to-refresh gestures and event-bus
 * posts, so one instance receives every callback that drives this screen.
 */
public class YuanFenGridFragment extends MyFragment implements View.OnClickListener, SignListener, LocationListener, ApiListener, PullRefreshListener2 {
    private ImageView img_vip;
    TowHeadRefreshListView mListView;
    private YFMemberAdapter adapter;
    /**
     * Local page number passed to the application's loadYuanfenPage. It starts at 1, refreshes
     * reset it to 1 and onLoadMore increments it. It is separate from loadPageNum, which counts
     * server pages.
     */
    private int index = 1;
    TextView title;
    Area mArea = null;
    HomeActivity mContext;
    Runnable mRunnable;
    /**
     * Adverts in rotation, replaced on each getAdvert response. mAdverInterval is the delay
     * between rotations in seconds and is multiplied by 1000 when posted.
     */
    ArrayList<Advert> mListAdv;
    View mAdverTiseIv;
    long mAdverInterval;
    Advert advert;
    /**
     * When true, the next "localYuanfen" delivery clears the adapter before appending, so a
     * refresh replaces the grid instead of adding to it.
     */
    boolean isRefresh = false;
    View adDividView;
    /**
     * Set when a foreground load that shows the loading dialog starts. onResponeStart shows the
     * dialog while it is set, and a successful response turns it into isCloseDialog.
     */
    boolean isInit = false;
    /**
     * Tells the "localYuanfen" branch to dismiss the loading dialog once rows are bound. The
     * branch then resets it.
     */
    boolean isCloseDialog = false;
    /**
     * The last RefreshEvent received from the bus. onVisible consumes it and sets it back to null.
     */
    private RefreshEvent matcherEvent;
    /**
     * Server page counter. It is incremented before each request and decremented on failure, so a
     * value of 1 in onSuccess marks the first page after a refresh.
     */
    private int loadPageNum = 0;
    /**
     * Gate for onLoadMore so only one page load runs at a time. Each success or failure path sets
     * it back to true.
     */
    private boolean isLoadNetDataCompleted = true;
    private TextView net_error;
    /**
     * Inflated once and returned again on later onCreateView calls, so the list and its adapter
     * survive view recreation.
     */
    private View view;
    /**
     * Page size sent with every server request.
     */
    public static final int initSize = 200;

    public RefreshEvent getMatcherEvent() {
        return matcherEvent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a HomeActivity; any other host throws
        // ClassCastException here.
        mContext = (HomeActivity) getActivity();
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is reused, so it may still be attached to the container of an earlier
        // onCreateView call.
        if (view == null) {
            view = inflater.inflate(R.layout.yuanfen_grid_layout, container, false);
        }
        IsShowSignDialog();
        // Detaching it first is required because a view can have only one parent, and adding it to
        // a new container would otherwise throw.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null)
            p.removeView(view);
        return view;
    }

    /**
     * Shows the sign dialog only when the resource flag is on and the application holds a
     * non-negative sign position. The position is then set to -1, so the same position opens the
     * dialog only once.
     */
    private void IsShowSignDialog() {

        if (mContext.getApplication().getResources().getBoolean(R.bool.Sign_Dialog)) {
            ALWApplication mApplction = ALWApplication.getInstance();
            int num = mApplction.getSignPosition();

            if (num >= 0) {
                SignDialog dialog = SignDialog.newInstance(num);
                dialog.setListener(this);
                dialog.show(mContext.getSupportFragmentManager(), "dialog");
                mApplction.setSignPosition(-1);
            }
        }


    }

    public void onEventMainThread(FlagCarrier event) {
        if (event != null && event.isFlag()) {
            mContext.closeHeadMenuHome();
        }

    }

    /**
     * Returns true only when the current user's image URL ends in none of the three default avatar
     * file names, meaning a real photo was uploaded.
     */
    private boolean isHaveHead() {
        ALWApplication app = ALWApplication.getInstance();
        if (app != null) {
            User user = app.getCurrentUser();
            if (user != null && user.getImage() != null) {
                String url = user.getImage().getImageUrl();
                if (!url.endsWith("girl122.png") && !url.endsWith("man122.png") && !url.contains("nohead1.png")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean isFirst) {
        if (isFirst) {
            onInitCreated();
        } else {

            if (matcherEvent != null && matcherEvent.isRefresh()) {
                mArea = getYFArea();
                mContext.showLoadingDialog("获取缘分信息中...");
                // Makes the "localYuanfen" branch scroll the list to the top once the new rows are
                // bound.
                isRefreshTop = true;
                refreshYuanFenData();
                ALWApplication.getInstance().setLocationPrompt(false);
                matcherEvent = null;
                // Marks this as a foreground load, so the success path converts it into dismissal
                // of the loading dialog.
                isInit = true;
            } else {
                loadAdvertise();
            }
        }


        mContext.setHeadMenuLinear(menuLinear);
        // A portrait upload reported through the FlagOnly event refreshes the upload widget once,
        // then the flag is cleared.
        if (isUploadEnvent) {
            isUploadEnvent = false;
            if (userImage != null)
                userImage.refresh();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Advert rotation is stopped whenever the page is hidden, so the banner does not keep
        // cycling off screen.
        if (!isVisibleToUser) {
            stopAdver();
        }

    }

    /**
     * init must run first because it creates mHandler, mListView and the adapter that the loads
     * below use. A cached response is shown at once, otherwise a network load starts. The position
     * check runs now only if a location is already known; otherwise update sends it when a
     * location arrives.
     */
    public void onInitCreated() {
        mArea = getYFArea();
        ALWApplication app = ALWApplication.getInstance();
        init();
        if (app.getYuanfenCache() == null) {
            loadYuanFenData(initSize);
            loadAdvertise();
        } else {
            loadYuanfenCache();
        }
        EventBus.getInstance().register(this);
        app.registerCallback(this);
        if (app.getLocation() != null) {
            app.addLocationListener(this);
            CheckPositionRequest request = new CheckPositionRequest(app.getLocation());
            RequestManager.getInstance().send(request, CheckPositionResponse.class, YuanFenGridFragment.this);
        }

    }

    /**
     * Called with a new location. It sends the position check using the application's stored
     * location, not the parameter, so the stored value must already be current.
     */
    @Override
    public void update(BDLocation location) {
        ALWApplication instance = ALWApplication.getInstance();
        instance.addLocationListener(this);
        CheckPositionRequest request = new CheckPositionRequest(instance.getLocation());
        RequestManager.getInstance().send(request, CheckPositionResponse.class, YuanFenGridFragment.this);
    }

    final void loadAdvertise() {
    }

    /**
     * Feeds the cached groups back into the application and shows local page 1 at once. If the
     * cache came from local storage, a pull-to-refresh starts 1.5 seconds later to replace it.
     * Otherwise isRefresh is set so the next delivery clears the grid first. An empty page falls
     * back to a network load.
     */
    private void loadYuanfenCache() {
        ALWApplication app = ALWApplication.getInstance();
        final GetYuanfenResponse response = app.getYuanfenCache();
        if (response != null) {
            app.saveYuanfenList(response.getListGroup());
            index = 1;
            app.loadYuanfenPage(index, new ResultCallback<ArrayList<AdapterModeMember>>() {
                @Override
                public void onResult(ArrayList<AdapterModeMember> result) {
                    if (result != null && result.size() > 0) {
                        if (response.isLocalData() && mListView != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed task can run after the fragment is gone, so it
                                    // checks isOnDestroy before touching the list.
                                    if (!isOnDestroy) {
                                        // Also read by onResume, which starts the refresh there if
                                        // the fragment resumes before the auto-refresh takes
                                        // effect.
                                        isStartAutoRefresh = true;
                                        mListView.autoRefresh(MessageFileStore.getMessageFileTime(mContext));
                                    }
                                }
                            }, 1500);
                        } else {
                            loadAdvertise();
                            isRefresh = true;
                        }
                        // The cached rows are delivered even when an auto-refresh is scheduled, so
                        // the grid is not empty while it waits.
                        onSuccess("localYuanfen", result);
                    } else {
                        loadYuanFenData(initSize);
                        loadAdvertise();
                    }
                }
            });

        }
    }

    /**
     * Marks a load in progress and advances the server page before the request is sent. Example:
     * after refreshYuanFenData sets loadPageNum to 0, this sends page 1 and the response replaces
     * the cache. The current province is saved to preferences as a side effect.
     */
    final void loadYuanFenData(int pageSize) {
        isLoadNetDataCompleted = false;
        loadPageNum++;
        if (mArea != null) {
            AppPreferences.getInstance().setProvinceId(mArea.getProvinceId());
        }
        GetYuanfenRequest request = new GetYuanfenRequest(mArea, loadPageNum, pageSize);
        RequestManager.getInstance().send(request, GetYuanfenResponse.class, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh still pending from loadYuanfenCache exactly once.
        if (isStartAutoRefresh && mListView != null) {
            mListView.startRefresh();
            isStartAutoRefresh = false;
        }
        if (isUploadEnvent) {
            isUploadEnvent = false;
            if (userImage != null)
                userImage.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts advert rotation when the fragment becomes visible again. onStop removes it, and
        // stopAdver clears mRunnable so this check passes.
        if (mRunnable == null) {
            startAdver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAdver();
    }

    /**
     * Builds a runnable that advances mIndex with wrap-around; with three adverts it goes -1, 0,
     * 1, 2, 0. An advert with autoOpen 1 is bound once with the whole list and removed from
     * rotation. Any other advert is shown in the banner. The runnable reschedules itself only when
     * there is more than one advert.
     */
    private void startAdver() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mListAdv != null) {
                        int sizeFra = mListAdv.size();
                        if (mIndex < sizeFra - 1) {
                            mIndex++;
                        } else {
                            mIndex = 0;
                        }
                        if (Logger.DEBUG) Logger.debug("listAdv:" + mIndex);
                        if (mIndex < sizeFra) {
                            advert = mListAdv.get(mIndex);
                            if (advert.getAutoOpen() == 1) {
                                Advert.Tool.bindAdView(mListAdv, null, (int) mContext.getResources().getDimension(R.dimen.yf_advertise_img_height), mContext);
                                try {
                                    mListAdv.remove(mIndex);
                                } catch (Exception e) {
                                }

                                if (adDividView != null)
                                    adDividView.setVisibility(View.GONE);
                            } else {
                                Advert.Tool.bindAdView(advert, mAdverTiseIv, (int) mContext.getResources().getDimension(R.dimen.yf_advertise_img_height));
                                if (adDividView != null&&adDividView.getVisibility()!=View.VISIBLE)
                                    adDividView.setVisibility(View.VISIBLE);
                            }
                            // With a single advert the banner is bound once and not reposted.
                            if (sizeFra > 1)
                                mHandler.postDelayed(mRunnable, mAdverInterval * 1000);
                        }
                    }
                }
            };
        }
        // mHandler exists only after init, so before that the runnable is built but not posted.
        if (mHandler != null)
            mHandler.post(mRunnable);
    }

    /**
     * Clearing mRunnable lets the next startAdver build and post a fresh runnable instead of
     * stacking a second copy.
     */
    private void stopAdver() {
        if (mRunnable != null) {
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
        }
    }

    Handler mHandler;
    private Runnable delayRunable;
    /**
     * Runs only the checkClick reset, which keeps it separate from the advert and list callbacks
     * posted on mHandler.
     */
    private Handler uiHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Delayed runnables check this flag so they do nothing after destruction.
        isOnDestroy = true;
        if (delayRunable != null) {
            uiHandler.removeCallbacks(delayRunable);
            delayRunable = null;
        }
        // Cancels outstanding requests and leaves the bus so no callback reaches a destroyed
        // fragment.
        RequestManager.getInstance().cancel(this);
        EventBus.getInstance().unregister(this);
    }

    /**
     * Starts at -1 so the first rotation tick shows advert 0.
     */
    int mIndex = -1;
    private LinearLayout menuLinear;

    private void init() {
        mHandler = new Handler();
        mListView = (TowHeadRefreshListView) view.findViewById(R.id.yuanfen_grid_view);
        img_vip = (ImageView) view.findViewById(R.id.img_vip);
        img_vip.setOnClickListener(this);
        title = (TextView) view.findViewById(R.id.id_topview);
        menuLinear = (LinearLayout) view.findViewById(R.id.dynamic_menu_view);
        title.setText(R.string.str_yuan_fen_title);

        mAdverTiseIv = view.findViewById(R.id.yuanfen_advertise_iv);
        adDividView = view.findViewById(R.id.divid);
        view.findViewById(R.id.divid_2).setVisibility(View.VISIBLE);
        // Load-more stays off until the first rows are bound. The "localYuanfen" branch turns it
        // on, so an empty grid cannot trigger paging.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
        if (adapter == null) {
            adapter = new YFMemberAdapter();
        }

        AppPreferences pre = AppPreferences.getInstance();
        float itemInfo_height = mContext.getResources().getDimension(R.dimen.yf_new_ui_user_info_height);
        float padding_width = mContext.getResources().getDimension(R.dimen.yf_item_padding);
        float listview_left_right_padding = mContext.getResources().getDimension(R.dimen.yf_list_view_padding);
        // Cell width is half of the screen minus both list paddings and both item paddings.
        // Example: a 1080 px screen with 20 px list padding and 10 px item padding gives (1080 -
        // 40 - 20) / 2 = 510 px.
        float grid_width = (pre.getScreenWidth() - 2 * listview_left_right_padding - 2 * padding_width) / 2;
        adapter.setItemWidthHeight(Math.round(grid_width), Math.round(grid_width + itemInfo_height));
        mListView.setAdapter(adapter);
        mAdverTiseIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent(getActivity(), "advertisementIconClick");
                // Opens whichever advert the rotation last assigned to the advert field.
                Tool.execAdvert(advert, v, (HomeActivity) getActivity());

            }
        });
        net_error = (TextView) view.findViewById(R.id.search_fragment_net_error_tv);
        // The error view's retry sets isCloseDialog, so the next "localYuanfen" delivery dismisses
        // the dialog it opens.
        net_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //加载
                isCloseDialog = true;
                mContext.showLoadingDialog("获取缘分信息中...");
                refreshYuanFenData();
            }
        });
        // Calls into showTag, so onAttach must already have run.
        showUpLoadUserImage();
    }

    /**
     * Builds a prompt naming the member's current province. When the stored name is empty, it
     * looks the name up in the province dictionary by id. Confirming uploads the new area,
     * switches mArea and refreshes. Cancelling marks the prompt as shown so later position checks
     * skip it.
     */
    public void locationChanged(final Area area) {
        String title = mContext.getResources().getString(R.string.setting_userinfo_aahl_hint);
        String content = mContext.getResources().getString(R.string.str_location_changed_tips);

        Area area2 = getMemberArea();

        String provinceName = "";
        int provinceId = 0;
        if (area2 != null) {
            provinceName = area2.getProvinceName();
            provinceId = area2.getProvinceId();
        }

        if (StringUtils.isEmpty(provinceName) && provinceId > 0) {
            DictionaryPool pool = DictionaryPool.getInstance(mContext);
            ArrayList<IdNamePair> provinces = pool.getProvinces();
            if (provinces != null && provinces.size() > 0) {
                for (IdNamePair pair : provinces) {
                    // Dictionary ids are strings, so the numeric province id is compared as text.
                    // Example: id 11 matches the pair whose id is "11".
                    if (!StringUtils.isEmpty(pair.getId()) && pair.getId().equals(String.valueOf(provinceId))) {
                        provinceName = pair.getName();
                        Logger.debug("for() ======provinceName=== " + provinceName);
                        break;
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(provinceName)) {
            content = content + "\" " + provinceName + " \"";
        }

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void onClickOk() {
                mContext.showLoadingDialog("获取缘分信息中...");
                isInit = true;
                // The upload also updates the in-memory user area. mArea is then replaced, so the
                // refresh below requests the new province.
                uploadMyInfo(area);
                mArea = area;
                refreshYuanFenData();
            }

            @Override
            public void onClickCancal() {
                ALWApplication.getInstance().setLocationPrompt(true);
            }
        };

        CommonDiaLog dialog = CommonDiaLog.newInstance(1,
                new String[]{title, content,
                        mContext.getResources().getString(R.string.str_location_changed_is_ok) + "\" " +
                                area.getProvinceName() + " \""}, dialogClickListener);

        // The prompt is shown only on the yuanfen tab, and is skipped while the custom greeting dialog is
        // showing so the two dialogs do not stack. mContext is used before its null check here.
        if (mContext.getCurrentTabId() == HomeActivity.TAB_YUANFEN && mContext != null && !mContext.isFinishing()) {
            CustomDialog dialog2 = CustomDialog.getInstance();
            if (dialog2 != null) {
                if (Logger.DEBUG)
                    Logger.debug("登录 自定义招呼CustomDialog isShow " + dialog2.isShowing());

                if (CustomDialog.getInstance().isShowing())
                    return;
            }
            dialog.show(mContext.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Writes the area into the current user before the server replies, so getMemberArea returns
     * the new province even if the upload later fails.
     */
    final void uploadMyInfo(Area area) {
        UploadMyInfoRequest request = new UploadMyInfoRequest();
        ALWApplication app = ALWApplication.getInstance();
        if (app != null) {
            User user = app.getCurrentUser();
            if (user != null)
                user.setArea(area);
        }
        request.setArea(area);
        RequestManager.getInstance().send(request, UploadMyInfoResponse.class, this);
    }

    @Override
    public void onSign() {
        // checkClick drops repeat calls within 500 ms, so repeated sign taps do not send duplicate
        // requests.
        if (checkClick()) {
            RequestManager.getInstance().send(null, SignDialogResponse.class, this);
        }
    }

    @Override
    public void onResponeStart(String api) {
        if (isAdded()) {
            if ("/search/getPopularUser".equals(api)) {
                if (isInit)
                    mContext.showLoadingDialog("获取缘分信息中...");

                this.setOnBackCancelListener(api);
            }
        }


    }

    /**
     * Pressing back on the loading dialog cancels the in-flight request, but only for the
     * popular-user or greeting API. For the popular-user API it also clears isInit so the
     * cancelled load is not treated as foreground.
     */
    final void setOnBackCancelListener(final String api) {
        LoadingDialog dialog = mContext.getLoadingDialog();
        if (dialog != null) {
            dialog.setOnBackCancelListener(new OnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/search/getPopularUser".equals(api) || "/msg/sayHello".equals(api)) {
                        if ("/search/getPopularUser".equals(api)) {
                            if (isInit) {
                                isInit = false;
                            }
                        }
                        RequestManager.getInstance().cancel(YuanFenGridFragment.this, api);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String api, long current, long count) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(String api, Object result) {
        // "/search/getPopularUser" is a server response. "localYuanfen" is the internal key for
        // rows built by the application's loadYuanfenPage, which this method also handles.
        if ("/search/getPopularUser".equals(api)) {
            ALWApplication application = ALWApplication.getInstance();

            if (result == null) {
                // A null result keeps rows already shown and only toasts. With an empty grid, the
                // list is swapped for the retry view.
                if (isHaveData())
                    ToastUtil.show("获取缘分数据失败！");
                else {
                    mListView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
                isLoadNetDataCompleted = true;
                onLoad();
                mContext.dismissLoadingDialog();
            } else
                if (result instanceof GetYuanfenResponse) {
                    mListView.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    if (isInit) {
                        isCloseDialog = true;
                        isInit = false;
                    } else {
                        isCloseDialog = false;
                    }

                    GetYuanfenResponse obj = (GetYuanfenResponse) result;


                    // Page 1 replaces the whole cache. Later pages are parsed and appended to the
                    // application's list, which loadYuanfenPage then reads.
                    if (loadPageNum == 1) {
                        application.clearYuanfenCache();
                        application.setYuanfenCache(obj);
                    } else {
                        obj.parse();
                        application.saveYuanfenList(obj.getListGroup());
                    }
                    // Reloads the current local index after the server page is merged. Example:
                    // onLoadMore raised index to 2, found nothing, fetched server page 2, and now
                    // reads local page 2 again.
                    application.loadYuanfenPage(index, new ResultCallback<ArrayList<AdapterModeMember>>() {
                        @Override
                        public void onResult(ArrayList<AdapterModeMember> result) {
                            onSuccess("localYuanfen", result);
                        }
                    });
                }

        } else if ("localYuanfen".equals(api)) {
            if (result instanceof ArrayList) {
                // Enables paging only after the first rows arrive.
                mListView.setPullLoadEnable(true);
                if (Logger.DEBUG)
                    Logger.info("onSuccess bind data adapter " + adapter);
                // isRefresh is read here before it is cleared below, so the portrait prompt can
                // appear once per refresh.
                if (isRefresh)
                    showManUploadPortraitDialog();
                if (adapter != null) {
                    if (isRefresh) {
                        // setData appends, so clearing first is what makes a refresh replace the
                        // rows.
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        isRefresh = false;
                        isCloseDialog = true;
                    }
                    ArrayList<AdapterModeMember> list = (ArrayList<AdapterModeMember>) result;
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                        if (isRefreshTop) {
                            setListViewTop();
                            isRefreshTop = false;
                        }
                    }
                }
            }
            onLoad();
            // The dialog is dismissed only when a foreground load or a refresh asked for it, so
            // background page loads leave any other dialog alone.
            if (isCloseDialog) {
                isCloseDialog = false;
                mContext.dismissLoadingDialog();
            }

            // Reopens the load-more gate after every local delivery.
            isLoadNetDataCompleted = true;
        } else if ("/search/getAdvert".equals(api)) {
            // A new advert list restarts rotation from the current mIndex. A null list, an empty
            // list or a response of another type hides both the banner and its divider.
            if (mAdverTiseIv != null) {
                if (result instanceof GetAdvertResponse) {
                    GetAdvertResponse obj = (GetAdvertResponse) result;
                    mListAdv = obj.getListAdv();
                    mAdverInterval = obj.getInterval();
                    stopAdver();
                    if (mListAdv != null) {
                        if (mListAdv.size() > 0) {
                            startAdver();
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
        } else if ("/setting/uploadMyInfo".equals(api)) {
            if (result instanceof UploadMyInfoResponse) {
                Logger.debug("上传资料成功");
                UploadMyInfoResponse res = (UploadMyInfoResponse) result;
                // An isSucceed of 0 reports the server's message. The loading dialog closes either
                // way.
                if (res.getIsSucceed() == 0) {
                    ToastUtil.show(res.getMsg());
                }
                mContext.dismissLoadingDialog();
            }

        } else if ("/setting/checkPosition".equals(api)) {
            if (result instanceof CheckPositionResponse) {
                CheckPositionResponse resp = (CheckPositionResponse) result;
                Area area = resp.getArea();
                // Prompts only when the server returns a positive province id that differs from
                // the member's, and the prompt has not already been answered with cancel.
                if (area != null && !ALWApplication.getInstance().isLocationPromptShown()) {
                    int provinceId = area.getProvinceId();
                    Area myArea = getMemberArea();
                    if (myArea != null) {
                        if (provinceId != myArea.getProvinceId() && provinceId > 0) {
                            locationChanged(area);
                        }
                    }
                }
            }
        } else if ("/user/userSignForWriteCard".equals(api)) {
            if (result instanceof SignDialogResponse) {
                SignDialogResponse res = (SignDialogResponse) result;
                // The success dialog appears only when the server reports success and sends detail
                // text. The toast with the server message is shown in every case.
                if (res.getIsSucceed() == 1 && !StringUtils.isEmpty(res.getMsgDetaile())) {
                    SignScuessDialog dialog = SignScuessDialog.newInstance(res.getMsgDetaile());
                    dialog.show(mContext.getSupportFragmentManager(), "dialog");
                }
                ToastUtil.show(res.getMsg());
            }
            mContext.dismissLoadingDialog();
        }
    }

    /**
     * Prompts for a portrait only when the user has no valid thumbnail, has gender 0, the upload
     * flag is 1 and the yuanfen tab is showing.
     */
    private void showManUploadPortraitDialog() {
        ALWApplication application = ALWApplication.getInstance();
        if (application != null) {
            User user = application.getCurrentUser();
            if (user != null) {
                Image head = user.getImage();
                boolean isHeadPortraitUploaded = true;
                // A missing image or an invalid thumbnail URL counts as no portrait.
                if (head == null || !ToastUtil.isValidUrl(head.getThumbnailUrl())) {
                    isHeadPortraitUploaded = false;
                }

                if (!isHeadPortraitUploaded && user.getGender() == 0 && application.getUploadFlag() == 1
                        && mContext.getCurrentTabId() == HomeActivity.TAB_YUANFEN) {
                    ManUploadPortrait.getInstance().showDialog(getFragmentManager(), mContext);
                }
            }
        }
    }

    @Override
    public void onFailure(String api, Throwable error, int errorNo, String strMsg) {
        if ("/search/getPopularUser".equals(api)) {
            if (isInit) {
                isInit = false;
            } else {
                mListView.stopLoadMore();
            }

            if (index == 1) {
                mListView.stopRefresh();
            }

            if (isHaveData()) {
                if (!StringUtils.isEmpty(strMsg)) {
                    ToastUtil.show(strMsg);
                } else {
                    String message = "";
                    if (Logger.DEBUG)
                        message += "：" + strMsg;
                    ToastUtil.show("获取缘分数据失败！" + message);
                }
            } else {
                Logger.log("Test", "LOAD_ERROR");
                mListView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            loadPageNum--;
            isLoadNetDataCompleted = true;
        } else if ("/search/getAdvert".equals(api)) {
            if (mAdverTiseIv != null) {
                mAdverTiseIv.setVisibility(View.GONE);
            }
        } else if ("/setting/uploadMyInfo".equals(api)) {
            Logger.debug("上传资料失败");
            mContext.dismissLoadingDialog();
        } else if ("/user/userSignForWriteCard".equals(api)) {
            ToastUtil.show("签到失败");
        }
        // The loading dialog is closed for every failed API except adverts, which never open it.
        if (!"/search/getAdvert".equals(api)) {
            mContext.dismissLoadingDialog();
        }
    }

    private boolean isHaveData() {
        return adapter != null && adapter.getCount() != 0;
    }

    /**
     * Stops both pull indicators and stamps the refresh time, so it is safe to call after either a
     * refresh or a load-more.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onRefresh() {
        // Pulls within 1000 ms of the last one are ignored. The refresh is posted to the handler
        // instead of run inside the pull-listener callback.
        if (!ToastUtil.isFastClick(1000L)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isOnDestroy)
                        refreshYuanFenData();
                }
            }, 1);
        }
    }

    public void onEventMainThread(FlagWriter event) {
        if (event instanceof FlagWriter) {
        }
    }

    /**
     * Handles every bus post by runtime type. A LevelNameFlag marks onClickMember as greeted when
     * its id equals the event name. A RefreshEvent is stored for the next onVisible. A FlagOnly
     * can only set the upload flag, never clear it. A TopEvent of type 1 scrolls to the top.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof LevelNameFlag) {
            LevelNameFlag evt = (LevelNameFlag) object;
            if (onClickMember != null && onClickMember.getId().equals(evt.getName())) {
                onClickMember.setSayHello(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (object instanceof RefreshEvent) {
            matcherEvent = (RefreshEvent) object;
        } else if (object instanceof LoadAdvertEvent) {
            loadAdvertise();
        } else if (object instanceof FlagOnly) {
            FlagOnly upload = (FlagOnly) object;
            if (upload.isFlag())
                isUploadEnvent = upload.isFlag();
        } else if (object instanceof TopEvent) {
            TopEvent top = (TopEvent) object;
            int type = top.getType();
            if (type == 1) {
                setListViewTop();
            }
        }
    }

    /**
     * Resets both page counters and flags a refresh. Example: loadPageNum goes to 0 and the
     * request sends page 1. That response replaces the cache, local page 1 is read, and because
     * isRefresh is set the grid is cleared and refilled.
     */
    final void refreshYuanFenData() {
        index = 1;
        isRefresh = true;
        loadPageNum = 0;
        loadYuanFenData(initSize);
        loadAdvertise();
    }


    boolean isStartAutoRefresh = false;
    boolean isOnDestroy = false;

    /**
     * Uses the matcher-info area unless it is missing or has province id 0, then falls back to the
     * member's own area. The result can still be null.
     */
    public static Area getYFArea() {
        Area area = getMathcerInfoArea();
        if (area == null || area.getProvinceId() == 0) {
            area = getMemberArea();
        }
        return area;
    }

    private static Area getMathcerInfoArea() {
        ALWApplication application = ALWApplication.getInstance();
        User user = application.getCurrentUser();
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
        ALWApplication application = ALWApplication.getInstance();
        User user = application.getCurrentUser();
        if (user != null) {

            return user.getArea();
        }
        return null;
    }

    private boolean isUploadEnvent;
    private int scrollPos = -1;

    /**
     * Ignores calls within 500 ms of the last one and while a load is running. It first reads the
     * next local page from the application. Only when that page is empty does it fetch the next
     * server page, whose response leads back to the same local index.
     */
    @Override
    public void onLoadMore() {
        if (!ToastUtil.isFastClick(500L)) {
            if (isLoadNetDataCompleted) {
                index++;
                isLoadNetDataCompleted = false;
                ALWApplication app = ALWApplication.getInstance();
                app.loadYuanfenPage(index, new ResultCallback<ArrayList<AdapterModeMember>>() {
                    @Override
                    public void onResult(ArrayList<AdapterModeMember> result) {
                        if (result != null && result.size() > 0) {
                            onSuccess("localYuanfen", result);
                        } else {
                            loadYuanFenData(initSize);
                        }
                    }
                });
            }
        }
    }

    private UserBase onClickMember = null;
    private boolean isRefreshTop = false;

    public UploadUserImage userImage;
    private getYuanFenFragment showTag;


    /**
     * Binds the upload widget to the activity, starts its timer task and hands this fragment to
     * the host through the getYuanFenFragment callback.
     */
    private void showUpLoadUserImage() {
        userImage = (UploadUserImage) view.findViewById(R.id.popup_upload_image_view);
        userImage.setYybase(mContext);
        if (ALWApplication.getInstance().getCurrentUser() == null) {
            userImage.setVisibility(View.GONE);
        } else {
            ReplyCfg cfg = ToastUtil.getReplyCfg();
            if (cfg != null && !isHaveHead() && cfg.getNoImgUploadVoice() == 1 && ALWApplication.getInstance().getCurrentUser().getGender() == 1 && TextUtils.isEmpty(cfg.getVoiceUrl())) {
                userImage.setVisibility(View.GONE);
            } else {
                userImage.setVisibility(View.GONE);
            }
        }
        userImage.getTimerTask();
        showTag.getFragment(YuanFenGridFragment.this);

    }

    public UploadUserImage getUserImage() {
        return userImage;
    }

    @Override
    public void onAttach(Activity activ) {
        // The host is cast before super.onAttach, so a host that does not implement
        // getYuanFenFragment throws ClassCastException here.
        showTag = (getYuanFenFragment) activ;
        super.onAttach(activ);
    }

    /**
     * Jumps to row 0 and posts the title re-show to run on a later pass of the message loop, after
     * the selection change.
     */
    private void setListViewTop() {
        if (null != mListView) {
            mListView.setSelection(0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    title.setVisibility(View.VISIBLE);
                }
            }, 1);
        }
    }


    boolean isClicked = false;

    /**
     * Returns true for the first call and false for calls made before the posted reset runs 500 ms
     * later. Later posts reuse the same runnable and do not remove the earlier one, so the first
     * post ends the window.
     */
    protected boolean checkClick() {
        boolean flag = isClicked;
        isClicked = true;
        if (delayRunable == null) {
            delayRunable = new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            };
        }
        uiHandler.postDelayed(delayRunable, 500);
        return !flag;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_vip){
            Logger.log("Test","点击vip");
            Intent i1 = new Intent(mContext,BuyServiceActivity.class);
            startActivity(i1);
        }
    }

    /**
     * Each list row holds one AdapterModeMember whose map stores two members under "memberMode1"
     * and "memberMode2", so one row draws two grid cells.
     */
    class YFMemberAdapter extends BaseAdapter implements View.OnClickListener {

        private ArrayList<AdapterModeMember> listMembers = new ArrayList<AdapterModeMember>();
        private LayoutInflater inflater;
        private int mItemWidth = 0;
        private Drawable sayHelloDefaultDrawable = null;
        private Drawable sayHelloFocusedDrawable = null;
        private Drawable itemDefaultDrawable = null;

        /**
         * Drawables are loaded once here and shared by all rows rather than resolved on each bind.
         */
        public YFMemberAdapter() {
            super();
            inflater = LayoutInflater.from(mContext);

            ALWApplication app = ALWApplication.getInstance();
            sayHelloDefaultDrawable = app.getResources().getDrawable(R.drawable.yuanfen_sayhello_focused_bg);
            sayHelloFocusedDrawable = app.getResources().getDrawable(R.drawable.yuanfen_sayhello_default_bg);
            itemDefaultDrawable = app.getResources().getDrawable(R.drawable.yf_new_ui_image_def_bg);

            Drawable vip = app.getResources().getDrawable(R.drawable.medal_icons_star_01);
            Drawable press = app.getResources().getDrawable(R.drawable.medal_icons_mail_member);
            Drawable cai = app.getResources().getDrawable(R.drawable.medal_icons_doubi);

            app.getString(R.string.str_age_unit_format);
            app.getString(R.string.str_height_unit_format);

        }

        /**
         * Appends instead of replacing, so callers clear the data first when they want a fresh
         * list.
         */
        final void setData(ArrayList<AdapterModeMember> list) {
            listMembers.addAll(list);

        }

        final void clearData() {
            listMembers.clear();
        }

        @Override
        public int getCount() {
            return listMembers != null ? listMembers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listMembers != null && position < getCount() ? listMembers.get(position) : null;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AdapterModeMember item = (AdapterModeMember) getItem(position);
            if (item != null) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.yuanfen_grid_item, null);
                    holder.itemLayout1 = (RelativeLayout) convertView.findViewById(R.id.yf_grid_item_layout_1);
                    holder.wx1 = (ImageView) convertView.findViewById(R.id.yf_grid_wx_1);
                    holder.qq1 = (ImageView) convertView.findViewById(R.id.yf_grid_qq_1);
                    holder.name1 = (TextView) convertView.findViewById(R.id.yf_grid_say_name_1);
                    holder.sayHello1 = (TextView) convertView.findViewById(R.id.yf_grid_say_hello_1_tv);

                    holder.itemLayout2 = (RelativeLayout) convertView.findViewById(R.id.yf_grid_item_layout_2);
                    holder.wx2 = (ImageView) convertView.findViewById(R.id.yf_grid_wx_2);
                    holder.qq2 = (ImageView) convertView.findViewById(R.id.yf_grid_qq_2);
                    holder.name2 = (TextView) convertView.findViewById(R.id.yf_grid_say_name_2);
                    holder.sayHello2 = (TextView) convertView.findViewById(R.id.yf_grid_say_hello_2_tv);

                    // Sizes are applied only when the row is inflated. Recycled rows keep the
                    // params they already had.
                    setLayoutParams(holder.itemLayout1.getLayoutParams(), holder.itemLayout2.getLayoutParams());
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                HashMap<String, Yuanfen> objs = item.getItemMap();
                if (objs != null) {
                    Yuanfen obj1 = objs.get("memberMode1");
                    holder.itemLayout1.setTag(R.id.member_position, Integer.valueOf(position));
                    holder.itemLayout1.setTag(R.id.member_map_key, "memberMode1");
                    bindItem(holder.itemLayout1, holder.sayHello1, holder.name1, obj1);
                    setAuthIcon(obj1, holder.wx1, holder.qq1);


                    Yuanfen obj2 = objs.get("memberMode2");
                    holder.itemLayout2.setTag(R.id.member_position, Integer.valueOf(position));
                    holder.itemLayout2.setTag(R.id.member_map_key, "memberMode2");
                    bindItem(holder.itemLayout2, holder.sayHello2, holder.name2, obj2);
                    setAuthIcon(obj2, holder.wx2, holder.qq2);
                }
            }
            return convertView;
        }

        /**
         * A WeiXin flag of 1 selects the highlighted WeChat icon. The QQ icon is chosen from
         * whether a QQ number is present.
         */
        private void setAuthIcon(Yuanfen obj, ImageView imgWx, ImageView imgQQ) {
            UserBase userBase = obj.getUserBase();
            if (userBase != null) {
                if (userBase.getIsWeiXin() == 1) {
                    imgWx.setBackgroundResource(R.drawable.space_wx_icon_pre);
                } else {
                    imgWx.setBackgroundResource(R.drawable.space_wx_icon);
                }
                if (!StringUtils.isEmpty(userBase.getQqNo()))
                    imgQQ.setBackgroundResource(R.drawable.space_qq_icon_pre);
                else
                    imgQQ.setBackgroundResource(R.drawable.space_qq_icon_pre);
            }
        }

        public class ViewHolder {
            RelativeLayout itemLayout1;
            ImageView wx1;
            ImageView qq1;
            TextView name1;
            TextView sayHello1;

            RelativeLayout itemLayout2;
            ImageView wx2;
            ImageView qq2;
            TextView name2;
            TextView sayHello2;

            public ViewHolder() {
            }
        }

        /**
         * Stores the UserBase on the cell and opens the member's space page with whereType 0 on
         * tap. The placeholder background is set before the async image load so a recycled cell
         * does not keep the previous member's picture. The image is requested as a mItemWidth
         * square.
         */
        private void bindItem(RelativeLayout itemLayout, TextView sayHello, TextView mName, Yuanfen obj) {
            final UserBase userBase = obj.getUserBase();
            if (userBase != null) {
                itemLayout.setTag(R.id.member_obj, userBase);
                itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (userBase != null) {
                            Intent intent = new Intent(mContext, SpaceNewActivity.class);
                            intent.putExtra("userBase", userBase);
                            intent.putExtra("whereType", 0);
                            startActivity(intent);
                        }
                    }
                });
                itemLayout.setBackgroundDrawable(itemDefaultDrawable);
                Image image = userBase.getImage();
                if (image != null) {
                    String url = image.getImageUrl();
                    // The untagged slot holds the URL while the member_obj key holds the UserBase,
                    // so the two tags do not overwrite each other.
                    itemLayout.setTag(url);
                    if (!StringUtils.isEmpty(url)) {
                        ALWApplication.getInstance().getImageLoader().loadImage(url, ImageUtils.getImageListener(itemLayout), mItemWidth, mItemWidth, false);
                    }
                }
                mName.setText(userBase.getNickName());
                if (userBase.isSayHello()) {
                    sayHello.setBackgroundDrawable(sayHelloFocusedDrawable);
                } else {
                    sayHello.setBackgroundDrawable(sayHelloDefaultDrawable);
                }

                sayHello.setTag(userBase);
                // Greeting taps go to the adapter's own onClick, which reads the member from this
                // tag.
                sayHello.setOnClickListener(this);
            }
        }

        /**
         * Both params get width and height equal to mItemWidth, which makes the cells square.
         * mItemHeight only gates whether sizing happens at all.
         */
        private void setLayoutParams(ViewGroup.LayoutParams params1, ViewGroup.LayoutParams params2) {
            if (mItemWidth != 0 && mItemHeight != 0) {
                if (params1 != null) {
                    params1.width = mItemWidth;
                    params1.height = mItemWidth;
                    Logger.debug("params1.width == " + params1.width);
                }
                if (params2 != null) {
                    params2.width = mItemWidth;
                    params2.height = mItemWidth;

                    Logger.debug("params2.width == " + params2.width);
                }
            }
        }

        private int mItemHeight = 0;

        /**
         * Must be called before rows are inflated, because setLayoutParams runs only at inflation
         * and is skipped while both values are 0.
         */
        public void setItemWidthHeight(int itemWidth, int itemHeight) {
            mItemWidth = itemWidth;
            mItemHeight = itemHeight;
        }


        @Override
        public void onClick(View v) {
            Analytics.onEvent(mContext, "sayHello");
            Object memberObj = v.getTag();
            if (memberObj != null && memberObj instanceof UserBase) {
                final UserBase member = (UserBase) memberObj;
                if (!member.isSayHello()) {
                    String memberId = member.getId();
                    SayHelloRequest params = new SayHelloRequest(memberId, 1);
                    RequestManager.getInstance().send(params, SayHelloResponse.class, new ApiListener() {
                        @Override
                        public void onResponeStart(String api) {
                            if (isAdded()) {
                                if ("/msg/sayHello".equals(api)) {
                                    mContext.showLoadingDialog("打招呼中...");
                                }
                                // Attaches back-cancel handling to the loading dialog opened for
                                // this greeting request.
                                setOnBackCancelListener(api);
                            }
                        }

                        @Override
                        public void onLoading(String api, long count, long current) {
                        }

                        @Override
                        public void onSuccess(String api, Object result) {
                            if ("/msg/sayHello".equals(api) && result instanceof SayHelloResponse) {
                                SayHelloResponse response = (SayHelloResponse) result;
                                if (response.getIsSucceed() == 1) {
                                    member.setSayHello(true);
                                    mContext.onCompleteLoadingDialog(mContext.getResources()
                                            .getString(R.string.str_sayed_hello_message), mContext
                                            .getResources().getDrawable(R.drawable.yuanfen_sayhello_default_bg));
                                } else {
                                    member.setSayHello(false);
                                    ToastUtil.show(response.getMsg());
                                    mContext.dismissLoadingDialog();
                                }
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(String api, Throwable error, int errorNo, String strMsg) {
                            if ("/msg/sayHello".equals(api)) {
                                member.setSayHello(false);
                                notifyDataSetChanged();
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

    }

    /**
     * Lets the host activity receive this fragment's reference, which showUpLoadUserImage passes
     * during init.
     */
    public interface getYuanFenFragment {
        void getFragment(YuanFenGridFragment fragment);
    }
}
