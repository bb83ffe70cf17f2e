/*
 * Lists a user's private videos and puts viewing behind a payment check; the user arrives as the
 * "userBase" extra. onCreate sets up the action bar and the pull-to-refresh list, then sends a
 * VideoPrivateRequest. Its response either fills the VideoPrivateAdapter or switches to a text
 * message for empty or failed loads. Item taps reach onClick by view id, where each first asks
 * ToastUtil.checkIsPay and then acts or opens the pay dialog. Playing a paid video starts
 * VideoActivity with the video URL.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.VideoPrivate;
import com.app.model.request.VideoPrivateRequest;
import com.app.model.response.IsPayResponse;
import com.app.model.response.VideoPrivateResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.adapter.VideoPrivateAdapter;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.time.TimeUtils;
import com.base.util.http.ApiListener;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.pullrefresh.PullRefreshListener2;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.analytics.agent.Analytics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 妹子的小视频展示界面
 */
public class VideoPrivateActivity extends ALWBaseActivity implements View.OnClickListener, ApiListener, PullRefreshListener2 {

    private TowHeadRefreshListView video_listview;
    private TextView tv_video_page_des;
    /**
     * Cast from the intent extra. When it is null, getVideoListInfo sends nothing and the list
     * stays empty.
     */
    private UserBase userBase;
    private VideoPrivateAdapter videoPrivateAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.video_private_layout);
        Serializable uPhoto = getIntent().getSerializableExtra("userBase");
        userBase = (UserBase) uPhoto;
        initActionBarView();
        initView();
        getVideoListInfo();
    }

    /**
     * Used for the first load and for every pull refresh. The response arrives in onSuccess under
     * the "/msg/privateVideoList" mark.
     */
    private void getVideoListInfo() {
        if (userBase != null) {
            RequestManager.getInstance().send(new VideoPrivateRequest(userBase.getId()), VideoPrivateResponse.class, this);
        }
    }

    private void initActionBarView() {
        FragmentManager fm = getSupportFragmentManager();
        ActionBarFragment actionBar = (ActionBarFragment) fm.findFragmentById(AppResourceIds.action_bar_fragment);
        actionBar.setRightButtonVisibility(View.GONE);
        actionBar.setTitle("Ta的私房视频");
        // The back button logs an analytics event and then closes the screen.
        actionBar.setLeftButton(DrawableResources.btn_back_selector, new ActionBarClickListener() {
            @Override
            public void onClick(View arg0) {
                Analytics.onEvent(mContext, "btnBack");
                finish();
            }
        });

    }

    private void initView() {
        video_listview = (TowHeadRefreshListView) findViewById(AppResourceIds.video_listview);
        tv_video_page_des = (TextView) findViewById(AppResourceIds.tv_video_page_des);
        // Pull-down refresh is enabled and load-more is disabled, which matches onLoadMore
        // requesting nothing.
        video_listview.setPullRefreshEnable(true);
        video_listview.setPullLoadEnable(false);
        video_listview.setXListViewListener(this);
        video_listview.setRefreshTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm"));
        // The adapter is created once and reused if initView runs again.
        if (videoPrivateAdapter == null) {
            videoPrivateAdapter = new VideoPrivateAdapter(this);
        }
        video_listview.setAdapter(videoPrivateAdapter);
    }

    @Override
    public void onSuccess(String apkMark, Object reObj) {
        dismissLoadingDialog();
        // Nothing is updated once the activity is finishing. Otherwise the refresh indicator stops
        // for a response with any mark.
        if (isFinishing()) {
            return;
        }
        video_listview.stopRefresh();
        if ("/msg/privateVideoList".equals(apkMark)) {
            if (reObj instanceof VideoPrivateResponse) {
                VideoPrivateResponse videoShow = (VideoPrivateResponse) reObj;
                if (videoShow != null) {
                    ArrayList<VideoPrivate> videoPrivates = videoShow.getVideoPrivates();
                    // A null or empty list shows the empty-state text in place of the list.
                    // Otherwise the adapter's data is cleared before the new list is set, so a
                    // refresh replaces rows instead of appending them.
                    if (videoPrivates == null || videoPrivates.size() == 0) {
                        tv_video_page_des.setText("小主还没有私房视频，再等等吧");
                        tv_video_page_des.setVisibility(View.VISIBLE);
                        video_listview.setVisibility(View.GONE);
                    } else {
                        videoPrivateAdapter.clearData();
                        videoPrivateAdapter.setData(videoPrivates);
                        videoPrivateAdapter.notifyDataSetChanged();
                        video_listview.setVisibility(View.VISIBLE);
                        tv_video_page_des.setVisibility(View.GONE);
                    }
                } else {
                    tv_video_page_des.setText(getString(ResourceIds.net_error_click));
                    tv_video_page_des.setVisibility(View.VISIBLE);
                    video_listview.setVisibility(View.GONE);
                }
            } else {
                // A response of any other type shows the network-error text in place of the list.
                tv_video_page_des.setText(getString(ResourceIds.net_error_click));
                tv_video_page_des.setVisibility(View.VISIBLE);
                video_listview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponeStart(final String apkMark) {
        // The loading dialog is shown only for the list request. The back-cancel hook is attached
        // to whatever loading dialog exists, and backing out cancels the request for this apkMark.
        if ("/msg/privateVideoList".equals(apkMark)) {
            showLoadingDialog("获取数据中...");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    RequestManager.getInstance().cancel(VideoPrivateActivity.this, apkMark);
                }
            });
        }

    }

    @Override
    public void onLoading(String apkMark, long progress, long total) {

    }

    @Override
    public void onFailure(String apkMark, Throwable error, int errorNo, String strMsg) {

        // The failure message replaces the list only for the list request. The loading dialog is
        // dismissed for a failure with any mark.
        if ("/msg/privateVideoList".equals(apkMark)) {
            ToastUtil.show("获取信息失败！");
            video_listview.stopRefresh();
            video_listview.setVisibility(View.GONE);
            tv_video_page_des.setVisibility(View.VISIBLE);
            tv_video_page_des.setText("网络不给力，请稍后重试");
        }
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The tapped row's VideoPrivate comes from the view's tag. Each branch checks payment
        // first, and a null payment response does nothing.
        if (id == AppResourceIds.iv_video_private_image_two_item) {
            final VideoPrivate tag = (VideoPrivate) v.getTag();
            ToastUtil.checkIsPay(this, true, new Response.Listener<IsPayResponse>() {
                @Override
                public void onResponse(IsPayResponse response) {
                    if (response != null) {
                        // Paid users play the row's video URL when the row and its UserVideo
                        // exist. Unpaid users log the mask-click event and get pay dialog "1".
                        if (response.getIsMsgPayment() == 1) {//已支付
                            if (tag != null) {
                                UserVideo uVideo = tag.getUserVideo();
                                if (uVideo != null) {
                                    playVedio(uVideo.getVideoUrl());
                                }
                            }
                        } else {
                            Analytics.onEvent(mContext, "clickVideoPlayMask");
                            showPayDialog("1");
                        }
                    }
                }
            });

        } else if (id == AppResourceIds.iv_video_private_unlock_item) {
            // For the unlock button, paid users get the already-unlocked toast and unpaid users
            // get pay dialog "1".
            ToastUtil.checkIsPay(this, true, new Response.Listener<IsPayResponse>() {
                @Override
                public void onResponse(IsPayResponse response) {
                    if (response != null) {
                        if (response.getIsMsgPayment() == 1) {//已支付
                            ToastUtil.show("您已解锁");
                        } else {
                            showPayDialog("1");
                        }
                    }
                }
            });
        } else if (id == AppResourceIds.iv_video_private_comment_item) {
            // For the comment button, paid users get the comments-disabled toast and unpaid users
            // get pay dialog "1".
            ToastUtil.checkIsPay(this, true, new Response.Listener<IsPayResponse>() {
                @Override
                public void onResponse(IsPayResponse response) {
                    if (response != null) {
                        if (response.getIsMsgPayment() == 1) {//已支付
                            ToastUtil.show("对方暂时禁止评论");
                        } else {
                            showPayDialog("1");
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty URL does nothing. Otherwise VideoActivity receives the URL under the "videoUrl" key
     * that its onCreate reads.
     */
    final void playVedio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent mIntent = new Intent(mContext, VideoActivity.class);
        mIntent.putExtra("videoUrl", url);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The refresh is dropped when ToastUtil.isFastClick(1000L) reports a fast repeat.
        // Otherwise the list is requested again.
        if (ToastUtil.isFastClick(1000L)) {
            return;
        }
        getVideoListInfo();
    }

    @Override
    public void onLoadMore() {
        // Only the debounce check runs and no further page is requested, consistent with load-more
        // being disabled in initView.
        if (ToastUtil.isFastClick(500L)) {
            return;
        }
    }
}
