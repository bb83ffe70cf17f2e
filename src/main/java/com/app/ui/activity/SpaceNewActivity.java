/*
 * Shows another member's profile page and lets the signed-in user act on it. onCreate reads the
 * passed user summary, looks up the views, and sends two requests: one for the member's full
 * details and one for a page of further members. Every network result comes back through
 * onResponeStart, onSuccess and onFailure, which branch on the API path string. onSuccess stores
 * the loaded member in userBaseSpace and draws the page with setUserBaseInfo; doNext reuses that
 * method to swap in the next queued member. userBaseSpace stays null until the first detail
 * response, so most actions do nothing or fall back until then. onResume checks payment status
 * again and reloads the page when the current user's member flag has changed.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.ALWApplication;
import com.app.R;
import com.app.AppResourceIds;
import com.app.ColorResources;
import com.app.Dimen;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.event.FollowChangedEvent;
import com.app.event.IntBox;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.helper.UserMenuHelper;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.UserVideo;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UserInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.app.ui.adapter.SpacePhotoAdapter;
import com.app.ui.adapter.SpacePrivatePhotoAdapter;
import com.app.ui.adapter.SpaceVideoAdapter;
import com.app.widget.ReleaseThemeImageGridView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.DialogClickListener;
import com.app.widget.dialog.LookContactDialog;
import com.app.widget.dialog.PrivateInfoDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.ShowContactDialog;
import com.app.widget.viewflow.OnSeeClickListener;
import com.app.widget.viewflow.PrivateInfoLayout;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.analytics.agent.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 新个人中心
 */
public class SpaceNewActivity extends ALWBaseActivity implements View.OnClickListener, ApiListener {

    /**
     * The activity itself, set in onCreate. It serves as the Context for analytics events, the
     * dictionary pool and the dimension lookup in showBigImagePreview.
     */
    ALWBaseActivity mContext;
    /**
     * The signed-in user, taken from the application in onCreate. A null value means the viewer is
     * not registered, and the grid and video click handlers return early in that case. Its
     * isMonthly flag decides access to private photos and videos, and updatePayPageData overwrites
     * it with the server's value.
     */
    User currentUser;
    private ALWApplication application;
    /**
     * Dictionary that turns the stored codes for marital status, work, diploma, constellation and
     * similar fields into display names inside setUserBaseInfo.
     */
    private DictionaryPool pool;

    /**
     * Backs the private-photo grid and is handed to the image preview. It is emptied and refilled
     * only when the displayed member has private photos, so a member without any leaves the
     * previous contents in place while the section is hidden.
     */
    List<Image> privatePhotos;
    /**
     * Backs the public album grid and is reused on every render. When the member has no album
     * images, it holds a single entry built from the avatar thumbnail.
     */
    private List<Image> albumPhotos;
    /**
     * Summary of the member passed in the "userBase" extra. Its id drives the detail request, and
     * its isSayHello seeds the greeting state of the loaded member. updatePayPageData replaces it
     * with the member currently shown, so a reload after "next" fetches that member.
     */
    private UserBase userBase;

    private ImageView iv_space_bg;// 背景
    private ImageView iv_space_head;// 头像
    private TextView tv_space_name;// 姓名
    private TextView tv_space_age;// 年龄
    private TextView tv_space_height;// 身高
    private TextView tv_space_address;// 地址
    private TextView tv_follow_num;// 关注数
    private TextView tv_distance;// 距离
    private ImageView iv_space_online;// 是否在线
    private ImageView iv_space_video_auth;// 视频认证
    private ImageView iv_space_wx_auth;// 微信交换
    private ImageView iv_space_qq_auth;// qq交换
    private ImageView iv_back_space;// 返回
    private ImageView iv_other_space;// 操作
    /**
     * Scrolled back to the top after every render so that a newly swapped member starts at the
     * head of the page.
     */
    ScrollView scroll_view;

    /**
     * Each medal button below is hidden at the start of every render and shown only when the
     * matching flag of the displayed member is 1, or when the level is above 0 for starButton.
     */
    private ImageButton doubiButton;// 逗币
    private ImageButton vipButton;// 大众会员
    private ImageButton mailButton;// VIP会员
    private ImageButton starButton;// 等级
    private ImageButton starRealNameButton;// 实名认证
    private ImageButton weixinButton;// 微信
    private ImageButton videoButton;// 视频

    /**
     * Its text is rebuilt from the member's nickname on each render.
     */
    private TextView tv_name_look_video;//  查看TA的视频
    private LinearLayout ll_name_look_video;
    private ReleaseThemeImageGridView fg_space_album_photo;// 相册
    private ReleaseThemeImageGridView fg_space_private_photo;// 私房照
    private ReleaseThemeImageGridView grid_space_video;// 视频
    private LinearLayout ll_album_photo;// 相册所在布局
    private LinearLayout ll_private_photo;// 私房照所在布局
    private LinearLayout ll_video;// 视频所在布局

    /**
     * The greeting and next bar. showSayHelloBtn shows it and hides replyAskContact.
     */
    private LinearLayout ll_sayhello_bottom;// 打招呼、下一位布局
    private TextView tv_monologue;// 独白
    private TextView tv_next;// 下一位

    private TextView tv_info_one;// 信息1
    private TextView tv_info_two;// 信息2
    private TextView tv_contact_qq;// QQ号
    private TextView tv_contact_wx;// 微信号
    /**
     * Filled from the member's attributes map and hidden when that map is null or empty. Taps on
     * its entries open showPrivateInfoDialog.
     */
    private PrivateInfoLayout privateInfoLayout;
    private TextView tv_const;// 星座
    private TextView tv_bloodType;// 血型
    private TextView tv_weight;// 体重
    private TextView tv_diploma;// 教育程度
    /**
     * Label whose text switches between "角色" and "职业" depending on whether the application is in
     * role mode.
     */
    private TextView tv_work_title;
    private TextView tv_work;// 职业
    private TextView tv_maritalStatus;// 婚姻状态
    private TextView tv_parentsLiveWith;// 父母同住
    private TextView tv_childStatus;// 子女状态 
    private TextView tv_yiDiLian;// 异地恋
    private TextView tv_charm;// 魅力部位
    private TextView tv_iLikeType;// 最喜欢的类型
    private TextView tv_listDisposition_one;// 性格1
    private TextView tv_listDisposition_two;// 性格2
    private TextView tv_listHobby_one;// 爱好1
    private TextView tv_listHobby_two;// 爱好2

    private LinearLayout  ll_send_msg_btn;// 发消息
    /**
     * Its clickability is switched together with btn_space_sayhello so that both reflect whether
     * the member has already been greeted.
     */
    private LinearLayout  ll_sayhello_btn;// 打招呼
    private LinearLayout  ll_look_ta_btn;// 查看TA
    private LinearLayout  ll_voice_btn;// 语音聊天
    private LinearLayout  ll_follow_btn;// 关注
    /**
     * Its background swaps between two star drawables to show the follow state: one for not
     * followed, one for followed.
     */
    private ImageView iv_follow_btn;// 是否关注
    private Button btn_space_video_chat;
    private Button btn_space_sayhello;
    private Button btn_space_send_msg;
    /**
     * initView registers the activity as its click listener.
     */
    private TextView replyAskContact;

    /**
     * Shows "打招呼" before a greeting and "已打招呼" after one, in step with the greeting button state.
     */
    private TextView tv_hi_text;// 打招呼文字
    /**
     * Root of the profile content. It stays GONE until setUserBaseInfo has filled it, so empty
     * views are never shown while the detail request is running.
     */
    private LinearLayout ll_space;
    private SpaceVideoAdapter spaceVideoAdapter;
    /**
     * Created lazily and then kept for the activity's lifetime. setUserBaseInfo clears and refills
     * this same instance instead of replacing it.
     */
    private SpaceVideoAdapter getSpaceVideoAdapter() {
        if (spaceVideoAdapter == null) {
            spaceVideoAdapter = new SpaceVideoAdapter(this);
        }
        return spaceVideoAdapter;
    }
    
    /**
     * initView obtains this adapter through its getter, so the field is already set before
     * onResume and updatePayPageData can use it directly.
     */
    SpacePhotoAdapter spacePhotoAdapter;
    private SpacePhotoAdapter getSpacePhotoAdapter() {
        if (spacePhotoAdapter == null) {
            spacePhotoAdapter = new SpacePhotoAdapter(this);
        }
        return spacePhotoAdapter;
    }
    /**
     * Lazily created in the same way as the other adapters. setUserBaseInfo refills it only when
     * the member has private photos.
     */
    private SpacePrivatePhotoAdapter privatePhotoAdapter;
    private SpacePrivatePhotoAdapter getPrivatePhotoAdapter() {
        if (privatePhotoAdapter == null) {
            privatePhotoAdapter = new SpacePrivatePhotoAdapter(this);
        }
        return privatePhotoAdapter;
    }
    
    /**
     * The member currently shown. The /space/userInfo response sets it, and doNext sets it again
     * when moving to another member. Follow, block, report, contact and preview actions read it,
     * and it stays null until the first detail response arrives.
     */
    User userBaseSpace;
    /**
     * Subtracted from grid positions to find the index in the image lists. This class only ever
     * sets it to 0, so the position is used as the index directly; for example, tapping the third
     * album tile opens image 2.
     */
    int userVideoSize = 0;
    
    /**
     * Forwarded with the detail request. A value of 4 makes the send-message button just finish
     * this screen instead of opening a conversation.
     */
    private int whereType; // 查看用户来源
    private int userInfoBtnType;
    
    /**
     * Set only in sayHello, so only greetings sent from the greeting button raise the
     * application-wide greeting count. It is cleared after a response whose isSucceed is not 0,
     * and on a failure that carries no message.
     */
    private boolean isOnClickBtnSayHello = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set while the base class's onCreate
        // runs.
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.yuanfen_new_space_layout);
        mContext = this;
        pool = DictionaryPool.getInstance(mContext);
        application = ALWApplication.getInstance();
        currentUser = application.getCurrentUser();
        // If the extra is absent, userBase is null, getSpaceUserInfo sends nothing, and the page
        // content stays hidden.
        userBase = (UserBase) getIntent().getSerializableExtra("userBase");

        // Both extras default to 0 when the caller did not supply them.
        whereType = getIntent().getIntExtra("whereType", 0);
        userInfoBtnType = getIntent().getIntExtra("userInfoBtnType", 0);

        // initView must run before either request is sent, because the response handlers write
        // into the view fields it assigns.
        initView();
        getSpaceUserInfo();
        // Prefetches page 1 of further members. onSuccess only stores this first page and does not
        // show any of it.
        getNextUserArrayListData();
    }

    /**
     * 获取用户详细信息
     */
    final void getSpaceUserInfo() {
        // No request is sent without a passed summary, so the page then never leaves its hidden
        // state.
        if (userBase != null) {
            // The response arrives in onSuccess under "/space/userInfo", which stores the member
            // and renders it.
            RequestManager.getInstance().send(new UserInfoRequest(userBase.getId(), 0, whereType), UserInfoResponse.class, this);
        }
    }

    // 请求下一页
    private int pageNextNum = 1;
    /**
     * Queue of members for the next button. doNext takes members from the front, each new page
     * replaces the queue, and onDestroy clears it.
     */
    private ArrayList<User> nextUserArray;// 用户详细信息集合

    /**
     * Requests 5 members from page pageNextNum; onSuccess advances the page on every response.
     * Example: onCreate loads page 1, pageNextNum becomes 2, and five next taps use up the queue.
     * The sixth tap finds the queue empty and requests page 2, whose response replaces the queue,
     * shows its first member at once and moves pageNextNum to 3.
     */
    private void getNextUserArrayListData() {
        RequestManager.getInstance().send(new NextUsersRequest(pageNextNum, 5), NextUsersResponse.class, this);
    }
    /**
     * Looks up every view and wires the listeners. The album, private-photo and video sections and
     * the page root all start hidden, and setUserBaseInfo shows only the parts the member actually
     * has data for.
     */
    private void initView() {
        ll_space = (LinearLayout) findViewById(AppResourceIds.ll_space);
        // Hidden until setUserBaseInfo calls setVisibility(VISIBLE) at the end of its first
        // render.
        ll_space.setVisibility(View.GONE);
        
        iv_back_space = (ImageView) findViewById(AppResourceIds.iv_back_space);
        iv_other_space = (ImageView) findViewById(AppResourceIds.iv_other_space);
        iv_back_space.setOnClickListener(this);
        scroll_view = (ScrollView) findViewById(AppResourceIds.scroll_view_space);
        
        iv_space_bg = (ImageView) findViewById(AppResourceIds.iv_space_bg);
        iv_space_head = (ImageView) findViewById(AppResourceIds.iv_space_head);
        tv_space_name = (TextView) findViewById(AppResourceIds.tv_space_name);
        tv_space_age = (TextView) findViewById(AppResourceIds.tv_space_age);
        tv_space_height = (TextView) findViewById(AppResourceIds.tv_space_height);
        tv_space_address = (TextView) findViewById(AppResourceIds.tv_space_address);
        
        iv_space_online = (ImageView) findViewById(AppResourceIds.iv_space_online);
        
        tv_name_look_video = (TextView) findViewById(AppResourceIds.tv_name_look_video);
        ll_name_look_video = (LinearLayout) findViewById(AppResourceIds.ll_name_look_video);
        ll_name_look_video.setOnClickListener(this);
        
        fg_space_album_photo = (ReleaseThemeImageGridView) findViewById(AppResourceIds.fg_space_album_photo);
        ll_album_photo = (LinearLayout) findViewById(AppResourceIds.ll_album_photo);
        
        // Revealed by setUserBaseInfo only when the album list ends up non-empty.
        ll_album_photo.setVisibility(View.GONE);
        
        fg_space_private_photo = (ReleaseThemeImageGridView) findViewById(AppResourceIds.fg_space_private_photo);
        ll_private_photo = (LinearLayout) findViewById(AppResourceIds.ll_private_photo);
        ll_private_photo.setVisibility(View.GONE);
        
        grid_space_video = (ReleaseThemeImageGridView) findViewById(AppResourceIds.grid_space_video);
        ll_video = (LinearLayout) findViewById(AppResourceIds.ll_video);
        ll_video.setVisibility(View.GONE);
        iv_space_online.setOnClickListener(this);
        
        tv_monologue = (TextView) findViewById(AppResourceIds.tv_monologue);
        replyAskContact = (TextView) findViewById(AppResourceIds.reply_ask_contact_tv);
        ll_sayhello_bottom = (LinearLayout) findViewById(AppResourceIds.ll_sayhello_bottom);
        tv_next = (TextView) findViewById(AppResourceIds.tv_next);
        
        tv_hi_text = (TextView) findViewById(AppResourceIds.tv_hi_text);
        replyAskContact.setOnClickListener(this);
        iv_other_space.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        
        // 视频
        grid_space_video.setAdapter(getSpaceVideoAdapter());
        // The tapped position is ignored: any video tile leads either to the private-video screen
        // or to the pay dialog.
        grid_space_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This guard matters because clickLookVideoPrivate reads currentUser whenever the
                // application is not in VIP state.
                if (currentUser == null) return;// 未注册

                clickLookVideoPrivate();
            }
        });
        
        // 公开照
        fg_space_album_photo.setAdapter(getSpacePhotoAdapter());
        // Public album images open the preview with no payment check, unlike private photos.
        fg_space_album_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.onEvent(mContext, "clickImageLockMask");
                showBigImagePreview(position - userVideoSize, albumPhotos);
            }
        });
        // 私房照
        fg_space_private_photo.setAdapter(getPrivatePhotoAdapter());
        fg_space_private_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Image image = null;
                try {
                    // The image is read from the tapped row's view holder. A null tag or a tag of
                    // another type throws, the exception is swallowed, and image stays null, so
                    // the tap is then ignored.
                    image = ((SpacePrivatePhotoAdapter.ViewHolder)view.getTag()).image;
                } catch (Exception e) {
                }
                if (image == null) return;
                // Only the current user's monthly flag is checked here; the application-level
                // isVip that clickLookVideoPrivate consults is not.
                if (currentUser != null && currentUser.getIsMonthly() == 1) {// VIP 会员
                    Analytics.onEvent(mContext, "clickImageLockMask");
                    showBigImagePreview(position  - userVideoSize, privatePhotos);
                } else {// 非 VIP 会员
                    Analytics.onEvent(mContext, "clickImage");
                    showPayDialog("1");
                }
            }
        });
        // Medal buttons whose visibility and background are set per member in setUserBaseInfo.
        doubiButton = (ImageButton) findViewById(AppResourceIds.doubi_user);
        vipButton = (ImageButton) findViewById(AppResourceIds.vip_user);
        mailButton = (ImageButton) findViewById(AppResourceIds.mail_user);
        starButton = (ImageButton) findViewById(AppResourceIds.star_user);
        starRealNameButton = (ImageButton) findViewById(AppResourceIds.star_real_name);
        weixinButton = (ImageButton) findViewById(AppResourceIds.weixin_button);
        videoButton = (ImageButton) findViewById(AppResourceIds.video_button);
        
        tv_info_one = (TextView) findViewById(AppResourceIds.tv_info_one);
        tv_info_two = (TextView) findViewById(AppResourceIds.tv_info_two);
        tv_contact_qq = (TextView) findViewById(AppResourceIds.tv_contact_qq);
        tv_contact_wx = (TextView) findViewById(AppResourceIds.tv_contact_wx);
        // Both contact entries route through onClick, where setContactMode decides whether they
        // are clickable at all.
        tv_contact_qq.setOnClickListener(this);
        tv_contact_wx.setOnClickListener(this);
        privateInfoLayout = (PrivateInfoLayout) findViewById(AppResourceIds.private_info_layout);
        
        tv_const = (TextView) findViewById(AppResourceIds.tv_const);
        tv_bloodType = (TextView) findViewById(AppResourceIds.tv_bloodType);
        tv_weight = (TextView) findViewById(AppResourceIds.tv_weight);
        tv_diploma = (TextView) findViewById(AppResourceIds.tv_diploma);
        tv_work_title = (TextView) findViewById(AppResourceIds.tv_work_title);
        tv_work = (TextView) findViewById(AppResourceIds.tv_work);
        tv_maritalStatus = (TextView) findViewById(AppResourceIds.tv_maritalStatus);
        tv_parentsLiveWith = (TextView) findViewById(AppResourceIds.tv_parentsLiveWith);
        tv_childStatus = (TextView) findViewById(AppResourceIds.tv_childStatus);
        tv_yiDiLian = (TextView) findViewById(AppResourceIds.tv_yiDiLian);
        tv_charm = (TextView) findViewById(AppResourceIds.tv_charm);
        tv_iLikeType = (TextView) findViewById(AppResourceIds.tv_iLikeType);
        tv_listDisposition_one = (TextView) findViewById(AppResourceIds.tv_listDisposition_one);
        tv_listDisposition_two = (TextView) findViewById(AppResourceIds.tv_listDisposition_two);
        tv_listHobby_one = (TextView) findViewById(AppResourceIds.tv_tv_listHobby_one);
        tv_listHobby_two = (TextView) findViewById(AppResourceIds.tv_tv_listHobby_two);
        
        ll_follow_btn = (LinearLayout) findViewById(AppResourceIds.ll_follow_btn);
        iv_follow_btn = (ImageView) findViewById(AppResourceIds.iv_follow_btn);
        tv_follow_num = (TextView) findViewById(AppResourceIds.tv_follow_num);
        // The follow toggle; setAttentionRequest chooses between follow and unfollow from the
        // member's isFollow.
        ll_follow_btn.setOnClickListener(this);
        
        
        tv_distance = (TextView) findViewById(AppResourceIds.tv_distance);
        iv_space_video_auth = (ImageView) findViewById(AppResourceIds.iv_space_video_auth);
        iv_space_wx_auth = (ImageView) findViewById(AppResourceIds.iv_space_wx_auth);
        iv_space_qq_auth = (ImageView) findViewById(AppResourceIds.iv_space_qq_auth);
        
        ll_send_msg_btn = (LinearLayout) findViewById(AppResourceIds.ll_send_msg_btn);
        ll_sayhello_btn = (LinearLayout) findViewById(AppResourceIds.ll_sayhello_btn);
        ll_look_ta_btn = (LinearLayout) findViewById(AppResourceIds.ll_look_ta_btn);
        ll_voice_btn = (LinearLayout) findViewById(AppResourceIds.ll_voice_btn);
        
        ll_send_msg_btn.setOnClickListener(this);
        ll_sayhello_btn.setOnClickListener(this);
        ll_look_ta_btn.setOnClickListener(this);
        ll_voice_btn.setOnClickListener(this);
        
        // The three bottom action buttons are handled in onClick by their ids.
        btn_space_video_chat = (Button) findViewById(AppResourceIds.btn_space_video_chat);
        btn_space_sayhello = (Button) findViewById(AppResourceIds.btn_space_sayhello);
        btn_space_send_msg = (Button) findViewById(AppResourceIds.btn_space_sendmsg);
        btn_space_video_chat.setOnClickListener(this);
        btn_space_sayhello.setOnClickListener(this);
        btn_space_send_msg.setOnClickListener(this);
    }

    /**
     * The application-level isVip is tested first, so currentUser is only read when that returns
     * false, and the callers make sure currentUser is not null. Members get the private-video
     * screen for the displayed member; everyone else gets the pay dialog.
     */
    final void clickLookVideoPrivate() {
        if (ALWApplication.getInstance().isVip() || currentUser.getIsMonthly() == 1) {
            Intent intent = new Intent(SpaceNewActivity.this, VideoPrivateActivity.class);
            // Before the detail response arrives, userBaseSpace is null and the extra carries
            // null.
            intent.putExtra("userBase", userBaseSpace);
            startActivity(intent);
        } else {
            showPayDialog("1");
        }
    }
    /**
     * 查看大图
     */
    final void showBigImagePreview(int imagePosition, List<Image> images) {
        // Opens the full-screen preview at imagePosition with zoom animations. The list and member
        // data are attached only once a member is loaded and a list is given; otherwise the
        // preview receives only the position and the size.
        Intent intent = new Intent(SpaceNewActivity.this, ImagePreviewActivity.class);
        intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
        intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
        intent.putExtra("imagePosition", imagePosition);
        // The thumbnail size comes from a dimension resource; height equals width, so the preview
        // is given a square, e.g. 100 by 100 pixels for a 100-pixel dimension.
        int width = (int) mContext.getResources().getDimension(Dimen.member_space_list_image_item_width);
        int height = width;
        intent.putExtra("imageWidth", width);
        intent.putExtra("imageHeight", height);
        intent.putExtra("userTweetDetailsActivity", true);
        if (userBaseSpace != null && images != null) {
            // The raw cast works for both callers, because albumPhotos and privatePhotos are only
            // ever created as ArrayList in this class.
            intent.putExtra("listImage", (ArrayList) images);
            intent.putExtra("memberId", userBaseSpace.getId());
            // The greeting state travels along so the preview can reflect whether this member was
            // already greeted.
            intent.putExtra("isSayHello", userBaseSpace.isSayHello());
        }
        startActivity(intent);
    }
    
    @Override
    public void onSuccess(String apiName, Object object) {
        // The loading dialog is dismissed first, whichever API answered, including paths with no
        // branch below.
        dismissLoadingDialog();
        if (Logger.DEBUG)
            Logger.log("onSuccess apiName " + apiName + ", object " + object);

        // Results that arrive after the activity has started finishing are dropped, so no view or
        // dialog is touched on a closing screen.
        if (this.isFinishing()) return;
        // 举报回应
        if ("/space/report".equals(apiName)) {
            if (object instanceof ReportResponse) {
                // Any ReportResponse shows the prompt dialog; its isSucceed is not checked.
                new ReportPromptDialog().show(getSupportFragmentManager(), "dialog");
            }
        } else if ("/space/dragBlackList".equals(apiName)) {// 拉黑
            if (object instanceof DragBlackListResponse) {
                DragBlackListResponse dragBlackListResponse = (DragBlackListResponse) object;
                // isSucceed 1 means the block went through. The flag is set from the result so
                // that getDragBlackList offers the matching dialog next time. This request is only
                // sent when userBaseSpace is set.
                String string = dragBlackListResponse.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败";
                ToastUtil.show(string);
                if (dragBlackListResponse.getIsSucceed() == 1) {
                    userBaseSpace.setIsBlackList(1);// 是黑名单用户
                }else {
                    userBaseSpace.setIsBlackList(0);// 不是黑名单用户
                }
            }
        } else if ("/space/cancelBlackList".equals(apiName)) {// 取消拉黑
            // Works like the block branch in reverse: success sets the blacklist flag back to 0,
            // failure leaves it at 1.
            CancelBlackListResponse cancelBlackListResponse = (CancelBlackListResponse) object;
            String string = cancelBlackListResponse.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败";
            ToastUtil.show(string);
            if (cancelBlackListResponse.getIsSucceed() == 1) {
                userBaseSpace.setIsBlackList(0);// 不是黑名单用户
            } else {
                userBaseSpace.setIsBlackList(1);// 是黑名单用户
            }
        } else if ("/space/userInfo".equals(apiName)) {// 个人详细信息
            if (object instanceof UserInfoResponse) {
                UserInfoResponse response = (UserInfoResponse) object;
                if (response == null) return;
                User user = response.getUser();
                if (user == null) return;// 用户数据为空
                userBaseSpace = user;
                // The greeting state comes from the passed summary rather than from the detail
                // response. userBase cannot be null here, because the request is only sent when it
                // is set.
                userBaseSpace.setSayHello(userBase.isSayHello());
                // 设置数据
                setUserBaseInfo(userBaseSpace);
            }
        } else if ("/msg/sayHello".equals(apiName)) {// 打招呼
            if (object instanceof SayHelloResponse) {
                SayHelloResponse sayHelloResponse2 = (SayHelloResponse) object;
                
                // isSucceed 0 shows the server's message and greys out the greeting controls as
                // already greeted; isOnClickBtnSayHello is left as it was.
                if (sayHelloResponse2.getIsSucceed() == 0) {
                    String errors = sayHelloResponse2.getMsg();
                    tv_hi_text.setText("已打招呼");
                    ll_sayhello_btn.setClickable(false);
                    btn_space_sayhello.setBackgroundResource(DrawableResources.space_hi_gray);
                    btn_space_sayhello.setClickable(false);
                    ToastUtil.show(errors);
                    dismissLoadingDialog();
                } else {
                    if (sayHelloResponse2.getIsSucceed() == 1) {
                        // The application-wide count goes up only for greetings started by the
                        // greeting button, not for the one sent from the online icon.
                        if (isOnClickBtnSayHello) {
                            ALWApplication.getInstance().setSayHelloCount(ALWApplication.getInstance().getSayHelloCount() + 1);
                        }
                        ToastUtil.show(getString(ResourceIds.str_sayed_hello_message));
                        
                        // After a successful greeting, the member is marked greeted and the
                        // greeting controls are greyed and disabled.
                        if (userBaseSpace != null) {
                            userBaseSpace.setSayHello(true);
                            if (userBaseSpace.isSayHello()) {
                                tv_hi_text.setText("已打招呼");
                                ll_sayhello_btn.setClickable(false);
                                btn_space_sayhello.setBackgroundResource(DrawableResources.space_hi_gray);
                                btn_space_sayhello.setClickable(false);
                            } else {
                                tv_hi_text.setText("打招呼");
                                ll_sayhello_btn.setClickable(true);
                                btn_space_sayhello.setBackgroundResource(DrawableResources.space_hi);
                                btn_space_sayhello.setClickable(true);
                            }
                        }
                        // A non-empty contactMsg in the greeting response opens a dialog showing
                        // it next to the member's avatar thumbnail, or no thumbnail when the
                        // member has no image.
                        String contactMsg = sayHelloResponse2.getContactMsg();
                        if (!StringUtils.isEmpty(contactMsg)) {
                            // 显示联系方式弹框
                            Image image = userBaseSpace.getImage();
                            String memberThumbnailUrl = image != null ? image.getThumbnailUrl() : null;
                            ShowContactDialog.newInstance(memberThumbnailUrl, contactMsg).show(getSupportFragmentManager(), "dialog");
                            Analytics.onEvent(mContext, "showContactDialog");
                        }
                    }
                    isOnClickBtnSayHello = false;
                }
            }
        } else if ("/space/canFollow".equals(apiName)) {// 取消关注
            // Handles the unfollow result: setAttentionRequest sends CanFollowRequest when the
            // member's isFollow is 1. On success the star and the count are updated and two events
            // are posted for other subscribers.
            if ((object != null) && (object instanceof CanFollowResponse)) {
                CanFollowResponse res = (CanFollowResponse) object;
                if (res.getIsSucceed() == 1) {
                    if (userBaseSpace != null) {
                        userBaseSpace.setIsFollow(0);
                        iv_follow_btn.setBackgroundResource(DrawableResources.f1_follow_star);
                        // "0" makes setFollowNum lower the displayed follower count by one, for
                        // example from 12 to 11.
                        setFollowNum("0");
                    }
                    // An IntBox carrying 0 and a FollowChangedEvent with false are posted only on
                    // success.
                    EventBus.getInstance().post(new IntBox(0));
                    EventBus.getInstance().post(new FollowChangedEvent(userBaseSpace.getId(), false));// 用户关注变化
                }
                // The server's message is shown whether or not the unfollow succeeded.
                ToastUtil.show(res.getMsg());
            }
        } else if ("/space/follow".equals(apiName)) {// 关注
            if (object instanceof FollowResponse) {
                FollowResponse response = (FollowResponse) object;
                // On success the follow flag becomes 1, the star switches to followed, and the
                // count goes up by one. The events are posted with true, and an IntBox carrying 1
                // is posted as well.
                if (response.getIsSucceed() == 1) {
                    if (userBaseSpace != null) {
                        userBaseSpace.setIsFollow(1);
                        iv_follow_btn.setBackgroundResource(DrawableResources.f1_followed_star);
                        setFollowNum("1");// 关注
                    }
                    EventBus.getInstance().post(new FollowChangedEvent(userBaseSpace.getId(), true));// 用户关注变化
                    EventBus.getInstance().post(new IntBox(1));
                }
                ToastUtil.show(response.getMsg());
            }
        } else if ("/space/nextUsers".equals(apiName)) {// 下一位用户
            if (object instanceof NextUsersResponse) {
                NextUsersResponse response = (NextUsersResponse) object;
                if (response == null) return;
                
                // Each page replaces the queue, so any members left from an earlier page are
                // dropped.
                nextUserArray = response.getListUser();
                // Page 1 is the prefetch from onCreate and is only stored. Any later page was
                // requested by a next tap on an empty queue, so its first member is shown at once.
                if (pageNextNum != 1) {
                    doNext();
                }
                pageNextNum ++ ;
            }
        }
    }

    /**
     * Draws every part of the page for one member and can be called again for another member. Each
     * section, badge, button state and text is reset or overwritten, so nothing from the
     * previously shown member remains, except private photos when the new member has none.
     */
    private void setUserBaseInfo(User user) {
        if (user == null) return;
        // Reset on every render; this is the only assignment the class makes apart from the
        // initial value.
        userVideoSize = 0;
        tv_space_name.setText(user.getNickName());
        tv_space_age.setText(user.getAge() + "岁");
        tv_space_height.setText(user.getHeight() + "cm");
        // The follower count is written as a bare number so that setFollowNum can parse it back
        // later.
        tv_follow_num.setText(user.getFollowMeNum() +  "");
        tv_distance.setText(user.getDistance());
        tv_name_look_video.setText("查看" + user.getNickName() +"的私房视频");
        
        
        Area area = user.getArea();
        if (area != null) {
            String city = area.getCityName();
            if (!StringUtils.isEmpty(city)) {
                tv_space_address.setText(city);
                tv_space_address.setVisibility(View.VISIBLE);
            } else {
                tv_space_address.setVisibility(View.GONE);
            }
        } else {
            tv_space_address.setVisibility(View.GONE);
        }
        // The avatar's full-size image fills the header background, cropped to fit. Loading only
        // starts for a non-empty URL.
        Image image = user.getImage();
        if (image != null) {
            String url = image.getImageUrl();
            iv_space_bg.setTag(url);
            if (!StringUtils.isEmpty(url)) {
                ALWApplication.getInstance().getImageLoader().loadImage(url, ImageUtils.getImageListener(iv_space_bg), 0, 0, false);
            }
            iv_space_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        
        // 公开相册
        List<Image> imageList = user.getListImage();
        Image mainImage = user.getImage();
        // A member with no album images gets a single tile made from the avatar thumbnail, and
        // only when ToastUtil.isValidUrl accepts that URL. Both URLs of this tile are the
        // thumbnail, so the preview shows the thumbnail too.
        if (imageList == null || imageList.size() == 0) {
            imageList = new ArrayList<Image>();
            // 包含本人头像
            if (mainImage != null && ToastUtil.isValidUrl(mainImage.getThumbnailUrl())) {
                Image image2 = new Image();
                image2.setImageUrl(mainImage.getThumbnailUrl());
                image2.setThumbnailUrl(mainImage.getThumbnailUrl());
                imageList.add(image2);
            }
        }
        
        if (albumPhotos == null) {
            albumPhotos = new ArrayList<Image>();
        }
        // The list is reused across renders, so it is emptied before the new images are added.
        if (albumPhotos != null || albumPhotos.size() != 0) {
            albumPhotos.clear();
        }
        albumPhotos.addAll(imageList);
        if (spacePhotoAdapter == null) {
            spacePhotoAdapter = getSpacePhotoAdapter();
        }
        // The adapter is cleared before visibility is decided, so a member without images leaves
        // no leftover tiles from the previous one.
        spacePhotoAdapter.clearData();
        if (albumPhotos == null || albumPhotos.size() == 0) {
            ll_album_photo.setVisibility(View.GONE);
        } else {
            spacePhotoAdapter.setData(albumPhotos);
            spacePhotoAdapter.notifyDataSetChanged();
            ll_album_photo.setVisibility(View.VISIBLE);
        }
        
        // 私房照
        List<Image> photoList = user.getPrivatePhotos();
        // With no private photos, only the section is hidden; privatePhotos and its adapter keep
        // whatever they held before.
        if (photoList == null || photoList.size() == 0) {
            ll_private_photo.setVisibility(View.GONE);
            
        }  else {
            if (privatePhotos == null) {
                privatePhotos = new ArrayList<Image>();
            }
            if (privatePhotos != null || privatePhotos.size() != 0) {
                privatePhotos.clear();
            }
            privatePhotos.addAll(photoList);
            // After the copy, the list returned by getPrivatePhotos is emptied, so privatePhotos
            // is the list used for display and preview.
            photoList.clear();
            if (privatePhotoAdapter == null) {
                privatePhotoAdapter = getPrivatePhotoAdapter();
            }
            privatePhotoAdapter.clearData();
            if (privatePhotos == null || privatePhotos.size() == 0) {
                ll_private_photo.setVisibility(View.GONE);
            } else {
                privatePhotoAdapter.setData(privatePhotos);
                privatePhotoAdapter.notifyDataSetChanged();
                ll_private_photo.setVisibility(View.VISIBLE);
            }
        } 
        if (spaceVideoAdapter == null) {
            spaceVideoAdapter = getSpaceVideoAdapter();
        }
        spaceVideoAdapter.clearData();
        List<UserVideo> userPublicVideos = user.getVideoViews();
        // The video badge shows the pressed icon only when the member has public videos, and the
        // video section is visible only in that case.
        if (userPublicVideos == null || userPublicVideos.size() == 0) {
            iv_space_video_auth.setBackgroundResource(DrawableResources.space_video_icon);
            ll_video.setVisibility(View.GONE);
        } else {
            spaceVideoAdapter.setData(userPublicVideos);
            spaceVideoAdapter.notifyDataSetChanged();
            ll_video.setVisibility(View.VISIBLE);
            iv_space_video_auth.setBackgroundResource(DrawableResources.space_video_icon_per);
        }
        
        // The page root is revealed here, once the photo and video sections are decided.
        ll_space.setVisibility(View.VISIBLE);
        // Each badge is hidden before its flag is checked, so a badge from the member shown before
        // doNext does not stay visible.
        doubiButton.setVisibility(View.GONE);
        if (user.getIsBeanUser() == 1) {
            doubiButton.setBackgroundResource(DrawableResources.medal_icons_doubi);
            doubiButton.setVisibility(View.VISIBLE);
        }
        vipButton.setVisibility(View.GONE);
        if (user.getIsVipUser() == 1) {
            vipButton.setBackgroundResource(DrawableResources.medal_icons_vip);
            vipButton.setVisibility(View.VISIBLE);
        }
        mailButton.setVisibility(View.GONE);
        if (user.getIsMonthly() == 1) {
            mailButton.setVisibility(View.VISIBLE);
            mailButton.setBackgroundResource(DrawableResources.medal_icons_mail_member);
        }
        starButton.setVisibility(View.GONE);
        if (user.getLevel() > 0) {
            starButton.setVisibility(View.VISIBLE);
            starButton.setBackgroundResource(DrawableResources.medal_icons_star_new);
        } 
        
        starRealNameButton.setVisibility(View.GONE);
        if (user.getIsAuthentication() == 1) {
            starRealNameButton.setVisibility(View.VISIBLE);
            starRealNameButton.setBackgroundResource(DrawableResources.real_name_ico);
        }
        weixinButton.setVisibility(View.GONE);
        if (user.getIsWeiXin() == 1) {
            weixinButton.setVisibility(View.VISIBLE);
            weixinButton.setBackgroundResource(DrawableResources.medal_icons_weixin);
        }
        
        videoButton.setVisibility(View.GONE);
        if (user.getIsVideo() == 1) {
            videoButton.setVisibility(View.VISIBLE);
            videoButton.setBackgroundResource(DrawableResources.medal_icons_video);
        }
        
        // Restores the greeting controls from the member's stored state; the detail branch of
        // onSuccess copies this state from the passed summary.
        if (user.isSayHello()) {
            tv_hi_text.setText("已打招呼");
            ll_sayhello_btn.setClickable(false);
            btn_space_sayhello.setBackgroundResource(DrawableResources.space_hi_gray);
            btn_space_sayhello.setClickable(false);
        } else {
            tv_hi_text.setText("打招呼");
            ll_sayhello_btn.setClickable(true);
            btn_space_sayhello.setBackgroundResource(DrawableResources.space_hi);
            btn_space_sayhello.setClickable(true);
        }
        if (user.getIsFollow() == 0) {// 未关注
            iv_follow_btn.setBackgroundResource(DrawableResources.f1_follow_star);
        } else {
            iv_follow_btn.setBackgroundResource(DrawableResources.f1_followed_star);
        }
        // Joins height, weight and marital status with " • ", skipping empty parts. Example:
        // "170", "100" and a marital name give "170cm • 100斤 • " followed by that name. With an
        // empty height the text starts with " • ".
        StringBuilder infoOne = new StringBuilder("");
        String height = user.getHeight();
        String weight = user.getWeight();
        // findName maps the member's stored code to the display name in the given dictionary list.
        // Wherever that name is empty, "未设置" is shown instead.
        String maritalStatus = pool.findName(pool.getMaritalStatusList(), user.getMaritalStatus());
        if (!StringUtils.isEmpty(height)) infoOne.append(height + "cm");
        if (!StringUtils.isEmpty(weight)) infoOne.append(" • " + weight + "斤");
        if (!StringUtils.isEmpty(maritalStatus)) infoOne.append(" • " + maritalStatus);
        tv_info_one.setText(infoOne);
        
        // Joins province, city, work and diploma. Example: province "广东", city "深圳", no work and a
        // diploma name give "广东-深圳 • " followed by that name. An empty province leaves a leading
        // "-" before the city.
        StringBuilder infoTwo = new StringBuilder("");
        Area fullArea = user.getArea();
        if (fullArea != null) {
            String province = fullArea.getProvinceName();
            String city = fullArea.getCityName();
            if (!StringUtils.isEmpty(province)) infoTwo.append(province);
            if (!StringUtils.isEmpty(city)) infoTwo.append("-" + city);
        }
        
        String work = pool.findName(pool.getWorkList(), user.getWork());
        if (!StringUtils.isEmpty(work)) infoTwo.append(" • " + work);
        String diploma = pool.findName(pool.getDiplomaList(), user.getDiploma());
        if (!StringUtils.isEmpty(diploma)) infoTwo.append(" • " + diploma);
        tv_info_two.setText(infoTwo);
        
        String monologue = user.getMonologue();
        if (!StringUtils.isEmpty(monologue)) {
            tv_monologue.setText(monologue);
        } else {
            tv_monologue.setText("未设置");
        }
        
        String constellation = pool.findName(pool.getConstellations(), user.getConstellation());
        if(!StringUtils.isEmpty(constellation)) {
            tv_const.setText(constellation + "座");
        } else {
            tv_const.setText("未设置");
        }
        
        // The blood type is concatenated with "" so it becomes a String key for findName.
        String bloodType = pool.findName(pool.getBloodTypeList(), user.getBloodType() + "");
        if(!StringUtils.isEmpty(bloodType)) {
            tv_bloodType.setText(bloodType + "型");
        } else {
            tv_bloodType.setText("未设置");
        }
        // Weight is written whether or not it is set, with no "未设置" fallback, unlike the fields
        // around it.
        tv_weight.setText(user.getWeight() + "斤");
        
        String diploma2 = pool.findName(pool.getDiplomaList(), user.getDiploma());
        if(!StringUtils.isEmpty(diploma2)) {
            tv_diploma.setText(diploma2);
        } else {
            tv_diploma.setText("未设置");
        }
        
        // In role mode the work row shows the member's role under the label "角色"; otherwise it
        // shows the work name under "职业".
        if (ALWApplication.getInstance().isRoleMode()) {
            String role = pool.findName(pool.getRoleList(), user.getRole());
            tv_work.setText(StringUtils.isEmpty(role) ? "未设置" : role);
            tv_work_title.setText("角色");
        } else {
            String work2 = pool.findName(pool.getWorkList(), user.getWork());
            tv_work.setText(StringUtils.isEmpty(work2) ? "未设置" : work2);
            tv_work_title.setText("职业");
        }
        String maritalStatus2 = pool.findName(pool.getMaritalStatusList(), user.getMaritalStatus());
        tv_maritalStatus.setText(StringUtils.isEmpty(maritalStatus2) ? "未设置" : maritalStatus2);
        String parentsLiveWith2 = pool.findName(pool.getParentsLiveWithList(), user.getParentsLiveWith());
        tv_parentsLiveWith.setText(StringUtils.isEmpty(parentsLiveWith2) ? "未设置" : parentsLiveWith2);
        String childStatus2 = pool.findName(pool.getChildStatusList(), user.getChildStatus());
        tv_childStatus.setText(StringUtils.isEmpty(childStatus2) ? "未设置" : childStatus2);
        String yiDiLian2= pool.findName(pool.getYiDiLianList(), user.getYiDiLian());
        tv_yiDiLian.setText(StringUtils.isEmpty(yiDiLian2) ? "未设置" : yiDiLian2);
        String charm2 = pool.findName(pool.getCharmList(), user.getCharm());
        tv_charm.setText(StringUtils.isEmpty(charm2) ? "未设置" : charm2);
        ArrayList<IdNamePair> iLikeTypeList = pool.getILikeTypeList();
        String iLikeType2 = pool.findName(iLikeTypeList, user.getiLikeType());
        tv_iLikeType.setText(StringUtils.isEmpty(iLikeType2) ? "未设置" : iLikeType2);
        
        List<String> listDisposition2 = user.getListDisposition();
        if (listDisposition2 != null && !listDisposition2.isEmpty()) {
            // Two tags are shown when the list has two items; with one item get(1) throws and only
            // the first is shown. An empty list is shown as not set.
            try {
                tv_listDisposition_one.setText(listDisposition2.get(0));
                tv_listDisposition_two.setText(listDisposition2.get(1));
                tv_listDisposition_one.setBackgroundResource(DrawableResources.pop_one_bg);
                tv_listDisposition_two.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                tv_listDisposition_one.setText(listDisposition2.get(0));
                tv_listDisposition_one.setBackgroundResource(DrawableResources.pop_one_bg);
                tv_listDisposition_two.setVisibility(View.GONE);
            }
        } else {
            tv_listDisposition_one.setText("未设置");
            tv_listDisposition_one.setBackgroundResource(ColorResources.transparent);
            tv_listDisposition_two.setVisibility(View.GONE);
        }
        // Hobbies use the same one-or-two-tag pattern as dispositions: one tag for a single item,
        // two for two or more, and a transparent "未设置" for none.
        List<String> listHobby = user.getListHobby();
        if (listHobby != null && !listHobby.isEmpty()) {
            try {
                tv_listHobby_one.setText(listHobby.get(0));
                tv_listHobby_two.setText(listHobby.get(1));
                tv_listHobby_one.setBackgroundResource(DrawableResources.pop_one_bg);
                tv_listHobby_two.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                tv_listHobby_one.setText(listHobby.get(0));
                tv_listHobby_one.setBackgroundResource(DrawableResources.pop_one_bg);
                tv_listHobby_two.setVisibility(View.GONE);
            }
        } else {
            tv_listHobby_one.setText("未设置");
            tv_listHobby_one.setBackgroundResource(ColorResources.transparent);
            tv_listHobby_two.setVisibility(View.GONE);
        }
        
        // The greeting bar is shown and the contact reply text hidden on every render.
        showSayHelloBtn();
        // The contact entries are refreshed for the newly displayed member.
        setContactMode();
        
        // 私密信息
        if(privateInfoLayout != null){
            Map<String, String> map = user.getAttributes();
            // Only a non-empty map fills the layout and attaches the see listener; otherwise the
            // layout is hidden.
            if(map != null && !map.isEmpty()){
                privateInfoLayout.showInfo(this, map);
                privateInfoLayout.setOnSeeClickListener(new OnSeeClickListener() {
                    @Override
                    public void onSeeClick(String title, String message) {
                        showPrivateInfoDialog(title, message);
                    }
                });
            }else{
                privateInfoLayout.setVisibility(View.GONE);
            }
        }
        
        // Posted to run after the pending layout pass, so the scroll to the top happens once the
        // new content is measured.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.smoothScrollTo(0, 0);
            }
        });
    }
    /**
     * 显示私密信息
     */
    final void showPrivateInfoDialog(String title, String message){
        // Nothing is shown unless both the title and the message are non-empty.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            PrivateInfoDialog.newInstance(title, message).show(getSupportFragmentManager(), "privateInfoDialog");
        }
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Shows a loading text for the five listed APIs only. Requests such as nextUsers, report
        // and the blacklist calls start without this method opening a dialog.
        if ("/photo/uploadImg".equals(apiName)) {
            showLoadingDialog("上传头像中...");
        } else if ("/space/follow".equals(apiName)) {
            showLoadingDialog("关注中...");
        } else if ("/space/canFollow".equals(apiName)) {
            showLoadingDialog("正在取消关注中...");
        } else if ("/msg/sayHello".equals(apiName)) {
            showLoadingDialog("打招呼中...");
        } else if ("/space/userInfo".equals(apiName)) {
            showLoadingDialog("获取数据中...");
        }
        // Whatever dialog getLoadingDialog returns gets a back-press listener that cancels this
        // API's request.
        LoadingDialog loadingDialog = this.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    RequestManager.getInstance().cancel(SpaceNewActivity.this, apiName);
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // A message from the server takes priority. Without one, a fixed toast is shown for the
        // four listed APIs, and nothing is shown for the others.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.show(strMsg);
        } else {
            if ("/msg/sayHello".equals(apiName)) {
                ToastUtil.show("打招呼失败！");
                // Cleared so a later successful greeting from another path is not counted as a
                // button greeting.
                isOnClickBtnSayHello = false;
            } else if ("/space/follow".equals(apiName)) {
                ToastUtil.show("关注失败！");
            } else if ("/space/canFollow".equals(apiName)) {
                ToastUtil.show("取消关注失败！");
            } else if ("/space/userInfo".equals(apiName)) {
                ToastUtil.show("获取会员信息失败！");
            }
        }
        // The dialog is dismissed for every failure, whichever branch ran.
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Ids registered in initView but not listed here do nothing
        // when tapped.
        final int id = v.getId();
        if (id == AppResourceIds.iv_other_space) { // 显示操作
            // The menu receives the displayed member, which is null before the detail response.
            UserMenuHelper.show(SpaceNewActivity.this, v, userBaseSpace);
        } else if (id == AppResourceIds.iv_back_space) { // 返回
            finish();
        }  else if (id == AppResourceIds.ll_name_look_video) { // 私房视频
            if (currentUser == null) return;// 未注册
            clickLookVideoPrivate();
        } else if (id == AppResourceIds.tv_next) { // 下一位
            Logger.log("Test", "下一位");
            // A non-empty queue shows the next member at once; otherwise a new page is requested,
            // and its response shows that page's first member.
            if (nextUserArray !=null && nextUserArray.size() > 0) {
                doNext();
            } else {
                getNextUserArrayListData();
            }
        } else if (id == AppResourceIds.iv_space_online) { // 在线
            Logger.log("Test", "在线状态");
            // 该方法请求个人是否支付过打招呼，根据返回值判断是否显示支付
            ToastUtil.checkIsPay(mContext, true, new Response.Listener<IsPayResponse>() {
                @Override
                public void onResponse(IsPayResponse response) {
                    if (response != null) {
                        // isMsgPayment 1 sends a greeting to the displayed member, with 8 when
                        // getOnlineState() returns 1 and 7 otherwise; any other value opens the
                        // pay dialog. isOnClickBtnSayHello is not set here, so this greeting does
                        // not raise the greeting count.
                        int isPayValue = response.getIsMsgPayment();
                        if (isPayValue == 1) {
                            String userId = userBaseSpace.getId();
                            if (userBaseSpace.getOnlineState() == 1) {
                                RequestManager.getInstance().send(new SayHelloRequest(userId, 8), SayHelloResponse.class, SpaceNewActivity.this);
                            } else {
                                RequestManager.getInstance().send(new SayHelloRequest(userId, 7), SayHelloResponse.class, SpaceNewActivity.this);
                            }
                        } else {
                            Analytics.onEvent(mContext, "vipMember");
                            showPayDialog("1");
                        }
                    }
                }
            });
        } else if (id == AppResourceIds.tv_contact_qq) { // 查看TAQQ号
            if (userBaseSpace != null) {
                // The member id is parsed to an int for the visibility check. isSeeContactInfo 1
                // shows the QQ number, or a "not public" toast when none is set; any other value
                // opens the pay dialog for this member.
                ToastUtil.checkContactVisible(Integer.parseInt(userBaseSpace.getId()), mContext, true, new Response.Listener<IsPayResponse>() {
                    @Override
                    public void onResponse(IsPayResponse response) {
                        if (response != null && userBaseSpace != null) {
                            int isPayValue = response.getIsSeeContactInfo();
                            if (isPayValue == 1) {
                                String qqAccount = userBaseSpace.getQqNo();
                                if (!StringUtils.isEmpty(qqAccount)) {
                                    LookContactDialog.newInstance("TA的QQ号:" + qqAccount).show(getSupportFragmentManager(), "lookContactDialog");
                                } else {
                                    ToastUtil.show("该用户未设置公开，请主动和TA沟通获取哦!");
                                }
                            } else {
                                showPayDialog("1", Integer.parseInt(userBaseSpace.getId()));
                            }
                        } else {
                            // A null response, or a member cleared in the meantime, gets the same
                            // "not public" toast.
                            ToastUtil.show("该用户未设置公开，请主动和TA沟通获取哦!");
                        }
                    }
                });
            }
        } else if (id == AppResourceIds.tv_contact_wx) { // 查看TA微信
            if (userBaseSpace != null) {
                // Same flow as the QQ branch, but it shows the WeChat ID.
                ToastUtil.checkContactVisible(Integer.parseInt(userBaseSpace.getId()), mContext, true, new Response.Listener<IsPayResponse>() {
                    @Override
                    public void onResponse(IsPayResponse response) {
                        if (response != null && userBaseSpace != null) {
                            int isPayValue = response.getIsSeeContactInfo();
                            if (isPayValue == 1) {
                                String wxAccount = userBaseSpace.getWechatId();
                                if (!StringUtils.isEmpty(wxAccount)) {
                                    LookContactDialog.newInstance("TA的微信号:" + wxAccount).show(getSupportFragmentManager(), "lookContactDialog");
                                } else {
                                    ToastUtil.show("该用户未设置公开，请主动和TA沟通获取哦!");
                                }
                            } else {
                                showPayDialog("1", Integer.parseInt(userBaseSpace.getId()));
                            }
                        } else {
                            ToastUtil.show("该用户未设置公开，请主动和TA沟通获取哦!");
                        }
                    }
                });
            }
        } else if (id == AppResourceIds.btn_space_sendmsg) { // 发消息
            if (userBaseSpace != null) {
                // A whereType of 4 closes this screen instead of starting a new conversation.
                if (4 == whereType) {
                    finish();
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("userBase", userBaseSpace);
                    intent2.setClass(this, MessageContentActivity.class);
                    startActivity(intent2);
                }
            }
        } else if (id == AppResourceIds.btn_space_sayhello) { // 打招呼
            // sayHello works even before the detail response, because it falls back to the passed
            // summary's id.
            sayHello();
        } else if (id == AppResourceIds.btn_space_video_chat) { // 视频聊天
            // The displayed member is passed to the call screen, or null before the detail
            // response arrives.
            Intent intent2 = new Intent(SpaceNewActivity.this, CallChatCameraActivity.class);
            intent2.putExtra("userBase", userBaseSpace);
            startActivity(intent2);
        } else if (id == AppResourceIds.ll_follow_btn) {// 关注 取消关注
            // Follow and unfollow share one button; the member's current isFollow picks the
            // request.
            setAttentionRequest();
        }
    }

    private void showAskContact () {
        ll_sayhello_bottom.setVisibility(View.GONE);
        tv_next.setVisibility(View.GONE);
        replyAskContact.setVisibility(View.VISIBLE);
        replyAskContact.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                showPayDialog("1");
            }
        });
    }
    
    private void showSayHelloBtn () {
        // Makes the greeting bar and the next button visible and hides the contact reply text.
        ll_sayhello_bottom.setVisibility(View.VISIBLE);
        tv_next.setVisibility(View.VISIBLE);
        replyAskContact.setVisibility(View.GONE);
    }
    
    /**
     * 设置关注请求
     */
    public void setAttentionRequest() {
        // Does nothing before a member is loaded. isFollow 1 sends the unfollow request, and any
        // other value sends the follow request. Each result is handled in onSuccess under its own
        // path.
        if (userBaseSpace != null) {
            if (userBaseSpace.getIsFollow() == 1) {// 取消关注
                Analytics.onEvent(mContext, "unAttentionOppositeSideClick");
                RequestManager.getInstance().send(new CanFollowRequest(userBaseSpace.getId()), CanFollowResponse.class, this);
            } else {
                Analytics.onEvent(mContext, "attentionOppositeSideClick");
                RequestManager.getInstance().send(new FollowRequest(userBaseSpace.getId()), FollowResponse.class, this);
            }
        }
    }
    
    // 打招呼
    private void sayHello () {
        // Uses the displayed member's id when one is loaded, otherwise the id of the passed
        // summary.
        String userId = userBaseSpace != null ? userBaseSpace.getId() : userBase.getId();
        isOnClickBtnSayHello = true;
        // Sends the count plus one with type 3. The stored count itself is only raised in
        // onSuccess after the server reports success.
        RequestManager.getInstance().send(new SayHelloRequest(userId, 3, ALWApplication.getInstance().getSayHelloCount() +1), SayHelloResponse.class, this);
    }
    
    /**
     * 拉黑或取消拉黑
     */
    public void getDragBlackList() {
        // 是否在黑名单中
        if (userBaseSpace != null && userBaseSpace.getIsBlackList() == 1) {// 存在黑名单中
            // A member flagged as blacklisted gets the confirm-to-unblock dialog. Otherwise,
            // including before a member is loaded, the confirm-to-block dialog is shown.
            Analytics.onEvent(mContext, "unDragBlackBtnClick");
            CommonDiaLog.newInstance(2, new String[] { getString(ResourceIds.str_pull_black_cancel_dialog_title), getString(ResourceIds.str_pull_black_cancel_dialog_message),
                    getString(ResourceIds.str_pull_black_cancel_dilaog_suer) }, new DialogClickListener() {

                @Override
                public void onClickOk() {
                    // 取消拉黑
                    if (userBaseSpace != null) {
                        // The request is sent only when OK is tapped and a member is still loaded.
                        // Its result updates the blacklist flag in onSuccess.
                        RequestManager.getInstance().send(new CancelBlackListRequest(userBaseSpace.getId()), CancelBlackListResponse.class, SpaceNewActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {
                }
            }).show(getSupportFragmentManager(), "dialog");

        } else {// 不存在黑名单中
            Analytics.onEvent(mContext, "dragBlackBtnClick");
            CommonDiaLog.newInstance(2, new String[] { getString(ResourceIds.str_pull_black_dialog_title), getString(ResourceIds.str_pull_black_dialog_message),
                    getString(ResourceIds.str_pull_black_dilaog_suer) }, new DialogClickListener() {

                @Override
                public void onClickOk() {
                    // 拉黑
                    if (userBaseSpace != null) {
                        // The block request is also sent only on OK. onSuccess sets the flag from
                        // isSucceed, so the next call offers the unblock dialog.
                        RequestManager.getInstance().send(new DragBlackListRequest(userBaseSpace.getId()), DragBlackListResponse.class, SpaceNewActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {
                }
            })
            .show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * 提交举报
     */
    public void getReport(int reportType, String reportReason) {
        if (userBaseSpace != null) {
            // Nothing is sent before a member is loaded. A ReportResponse in onSuccess shows the
            // report prompt dialog.
            RequestManager.getInstance().send(new ReportRequest(userBaseSpace.getId(), reportType, reportReason), ReportResponse.class, this);
        }
    }
    @Override
    protected void onDestroy() {
        // Drops the queued members. A late nextUsers response that arrives after this is ignored,
        // because onSuccess returns once the activity is finishing.
        super.onDestroy();
        if (nextUserArray != null) {
            nextUserArray.clear();
            nextUserArray = null;
        }
    }
    
    private void doNext () {
        // Pops the front of the queue and shows it. Null entries are skipped by recursion until a
        // member is found or the queue is empty. Example: [null, A, B] pops null, recurses, shows
        // A and leaves [B]. An empty queue changes nothing; the next tap then fetches a new page.
        if (nextUserArray != null && nextUserArray.size() > 0) {
            User userTmp = nextUserArray.get(0);
            nextUserArray.remove(0);
            if (userTmp != null) {
                userBaseSpace = userTmp;
                // Re-renders the whole page for the new member through the same method used by the
                // detail response.
                setUserBaseInfo(userBaseSpace);
            } else {
                if (nextUserArray.size() > 0) {
                    doNext();
                }
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on the first start, so payment status is checked on every
        // return to this screen.
        updatePayPageData();
    }
    
    private void updatePayPageData() {
        // Compares the current user's local monthly flag with the server's isMsgPayment. When they
        // differ, the local flag is updated, the album adapter and contact entries are refreshed,
        // and the member's details are requested again. When they match, nothing is redrawn.
        ToastUtil.checkIsPay(this, false ,new Response.Listener<IsPayResponse>() {
            
            @Override
            public void onResponse(IsPayResponse response) {
                if (response != null) {
                    int isMonthly = currentUser.getIsMonthly();
                    int isMsgPayment = response.getIsMsgPayment();
                    if (isMonthly != isMsgPayment) {
                        Logger.log("Test", "付费状态改变，更新页面，请求最新数据");
                        currentUser.setIsMonthly(isMsgPayment);
                        // spacePhotoAdapter is already set here, because initView created it
                        // through its getter.
                        spacePhotoAdapter.setMyInfo(currentUser);
                        spacePhotoAdapter.notifyDataSetChanged();
                        setContactMode();
                        // Points the reload at the member currently shown, which may differ from
                        // the one passed in after next taps.
                        if (userBaseSpace != null) userBase = userBaseSpace;
                        getSpaceUserInfo();
                    } else {
                        Logger.log("Test", "付费状态没变，页面不做更新");
                    }
                }
                
            }
        });
    }
    
    /**
     * Before a member is loaded, both contact entries use the default background and are not
     * clickable. Once loaded, both are clickable with the pressed background. The WeChat icon
     * shows whether a WeChat ID is set, while the QQ icon uses the same drawable either way.
     */
    final void setContactMode() {
        if (userBaseSpace != null) {
            String qqAccount = userBaseSpace.getQqNo();
            String wxAccount = userBaseSpace.getWechatId();
            if (!StringUtils.isEmpty(qqAccount)) {
                iv_space_qq_auth.setBackgroundResource(DrawableResources.space_qq_icon_pre);
                tv_contact_qq.setBackgroundResource(DrawableResources.space_look_press_bg);
                tv_contact_qq.setClickable(true);
            } else {
                iv_space_qq_auth.setBackgroundResource(DrawableResources.space_qq_icon_pre);
                tv_contact_qq.setBackgroundResource(DrawableResources.space_look_press_bg);
                tv_contact_qq.setClickable(true);
            }
            if (!StringUtils.isEmpty(wxAccount)) {
                iv_space_wx_auth.setBackgroundResource(DrawableResources.space_wx_icon_pre);
                tv_contact_wx.setBackgroundResource(DrawableResources.space_look_press_bg);
                tv_contact_wx.setClickable(true);
            } else {
                iv_space_wx_auth.setBackgroundResource(DrawableResources.space_wx_icon);
                tv_contact_wx.setBackgroundResource(DrawableResources.space_look_press_bg);
                tv_contact_wx.setClickable(true);
            }
        } else {
            tv_contact_qq.setBackgroundResource(DrawableResources.space_look_default_bg);
            tv_contact_wx.setBackgroundResource(DrawableResources.space_look_default_bg);
            iv_space_wx_auth.setBackgroundResource(DrawableResources.space_wx_icon);
            iv_space_qq_auth.setBackgroundResource(DrawableResources.space_qq_icon_pre);
            tv_contact_qq.setClickable(false);
            tv_contact_wx.setClickable(false);
        }
        
    }
    
    /**
     * Parses the displayed follower count. "0" lowers it by one and any other flag raises it by
     * one; for example "12" becomes "11" on unfollow. Text that does not parse as a number is left
     * unchanged, because the exception is swallowed.
     */
    private void setFollowNum(String flag) {
        try {
            int num = Integer.parseInt(tv_follow_num.getText().toString().trim());
            if ("0".equals(flag)) {
                tv_follow_num.setText((num - 1) + "");
            } else {
                tv_follow_num.setText((num + 1) + "");
            }
        } catch (Exception e) {
        }
    }
}
