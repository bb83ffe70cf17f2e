/*
 * Collects a user's profile choices (work or role, diploma, income, height, marital status) and an
 * avatar photo, and submits them to the server. onCreate reads the current user, then initView
 * seeds default selections and labels. Each row click opens a ChangeInfomationDialog, and the
 * shared onComplete listener writes the chosen value back into the matching field and label. The
 * finish button builds an UploadMyInfoRequest from those fields. Both uploads report back through
 * the ApiListener callbacks, which pick their behaviour by API path; a successful profile upload
 * replaces the current user, posts events and closes the screen.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.avatar.AppPreferences;
import com.app.event.ToggleState;
import com.app.event.ProfileUpdateEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.app.widget.dialog.ChangeInfomationDialog;
import com.app.widget.dialog.OnCompleteListener;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.file.FileLogger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.base.widget.OnImageAddListener;
import com.analytics.agent.Analytics;

import java.io.File;
import java.io.FileInputStream;

/**
 * Selection state lives in instance fields so that initView defaults, dialog results and
 * uploadMyInfoRequest all read and write the same values.
 */
public class PerfectInfoActivity extends ALWBaseActivity implements View.OnClickListener, ApiListener {

    private ImageView iv_header_perfect;
    private RelativeLayout rv_work_perfect, rv_record_perfect, rv_income_perfect, rv_height_perfect,
            rv_marriage_perfect;
    private TextView tv_work_perfect_title;
    TextView tv_work_perfect_value, tv_record_perfect_value, tv_income_perfect_value,
            tv_height_perfect_value, tv_marriage_perfect_value;
    private Button btn_finish_perfect;

    private ActionBarFragment actionBarFragment;
    private ChangeInfomationDialog changeInfomation;
    /**
     * Read once in onCreate and not refreshed here. It supplies the gender for the placeholder
     * avatar and the current values shown in each dialog.
     */
    User user;

    /**
     * Height is kept as a string, not an IdNamePair. initView defaults it to "175", the height
     * dialog replaces it, and it is sent unchanged in the request.
     */
    String valueHeight;
    /**
     * initView seeds only one of mIdNamePairRole and mIdNamePairWork, depending on role mode. The
     * other stays null, so uploadMyInfoRequest sends null for it.
     */
    IdNamePair mIdNamePairRole, mIdNamePairWork, mIdNamePairXL, mIdNamePairIncome,
            mIdNamePairMarriage;

    // Shared result handler for all selection dialogs; dispatches on the dialog's flag
    private OnCompleteListener onComplete = new OnCompleteListener() {

        @Override
        public void onComplete(String flag, Object result) {
            // The flag must equal the string passed to ChangeInfomationDialog.newInstance in
            // onClick. A result with an unknown flag is ignored.
            if ("change_work_flag".equals(flag)) {

                if (result != null && result instanceof IdNamePair) {
                    mIdNamePairWork = (IdNamePair) result;
                    if (mIdNamePairWork != null) {
                        tv_work_perfect_value.setText(mIdNamePairWork.getName());
                    }
                }
            } else if ("change_role_flag".equals(flag)) {

                // The role and work flags both write to tv_work_perfect_value, because one row
                // serves both modes and only its title changes.
                if (result != null && result instanceof IdNamePair) {
                    mIdNamePairRole = (IdNamePair) result;
                    if (mIdNamePairRole != null) {
                        tv_work_perfect_value.setText(mIdNamePairRole.getName());
                    }
                }
            } else if ("change_xl_flag".equals(flag)) {

                if (result != null && result instanceof IdNamePair) {
                    mIdNamePairXL = (IdNamePair) result;
                    if (mIdNamePairXL != null) {
                        tv_record_perfect_value.setText(mIdNamePairXL.getName());
                    }
                }
            } else if ("change_income_flag".equals(flag)) {
                if (result != null && result instanceof IdNamePair) {
                    mIdNamePairIncome = (IdNamePair) result;
                    if (mIdNamePairIncome != null) {
                        tv_income_perfect_value.setText(mIdNamePairIncome.getName());
                    }
                }
            } else if ("change_height_flag".equals(flag)) {
                // Here the result is cast straight to String, without the instanceof check the
                // other branches use. For example, "180" is stored as-is and shown as "180cm".
                if (result != null) {
                    valueHeight = (String) result;
                    if (valueHeight != null) {
                        tv_height_perfect_value.setText(valueHeight + "cm");
                    }
                }
            } else if ("change_marr_flag".equals(flag)) {
                if (result != null && result instanceof IdNamePair) {
                    mIdNamePairMarriage = (IdNamePair) result;
                    if (mIdNamePairMarriage != null) {
                        tv_marriage_perfect_value.setText(mIdNamePairMarriage.getName());
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView resolves every view by id.
        setContentView(LayoutIds.perfect_info_layout);

        // The user is fetched before initView, which reads the gender from it.
        user = ALWApplication.getInstance().getCurrentUser();

        initView();

    }

    private void initView() {
        // The action bar is a fragment declared in the layout, looked up by id rather than added
        // in code.
        actionBarFragment =
                (ActionBarFragment) getSupportFragmentManager().findFragmentById(
                        AppResourceIds.perfect_action_bar_fragment);
        actionBarFragment.setTitle(getResources().getString(ResourceIds.str_perfect_title));

        actionBarFragment.setLeftButton(DrawableResources.btn_back_selector,
                new ActionBarClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Back logs an analytics event, then closes without submitting anything.
                        Analytics.onEvent(mContext, "btnBack");
                        finish();
                    }
                });

        iv_header_perfect = (ImageView) findViewById(AppResourceIds.iv_header_perfect);

        rv_work_perfect = (RelativeLayout) findViewById(AppResourceIds.rv_work_perfect);
        rv_record_perfect = (RelativeLayout) findViewById(AppResourceIds.rv_record_perfect);
        rv_income_perfect = (RelativeLayout) findViewById(AppResourceIds.rv_income_perfect);
        rv_height_perfect = (RelativeLayout) findViewById(AppResourceIds.rv_height_perfect);
        rv_marriage_perfect = (RelativeLayout) findViewById(AppResourceIds.rv_marriage_perfect);

        tv_work_perfect_title = (TextView) findViewById(AppResourceIds.tv_work_perfect);
        tv_work_perfect_value = (TextView) findViewById(AppResourceIds.tv_work_perfect_value);
        tv_record_perfect_value = (TextView) findViewById(AppResourceIds.tv_record_perfect_value);
        tv_income_perfect_value = (TextView) findViewById(AppResourceIds.tv_income_perfect_value);
        tv_height_perfect_value = (TextView) findViewById(AppResourceIds.tv_height_perfect_value);
        tv_marriage_perfect_value = (TextView) findViewById(AppResourceIds.tv_marriage_perfect_value);

        btn_finish_perfect = (Button) findViewById(AppResourceIds.btn_finish_perfect);

        // One listener, this activity, handles every clickable row and the finish button,
        // dispatching on the view id in onClick.
        iv_header_perfect.setOnClickListener(this);
        rv_work_perfect.setOnClickListener(this);
        rv_record_perfect.setOnClickListener(this);
        rv_income_perfect.setOnClickListener(this);
        rv_height_perfect.setOnClickListener(this);
        rv_marriage_perfect.setOnClickListener(this);
        btn_finish_perfect.setOnClickListener(this);

        // Seeding the height means a request sent before the height dialog is ever opened still
        // carries a height.
        valueHeight = "175";
        // A gender of 0 selects one placeholder head image; any other value selects the other.
        if(user.getGender() == 0){
            iv_header_perfect.setBackgroundResource(DrawableResources.space_man_head);
        } else {
            iv_header_perfect.setBackgroundResource(DrawableResources.space_girl_head);
        }
        
        // Role mode decides which IdNamePair is seeded and what the shared first row shows. Only
        // the id is set on the seeded pair; the visible name comes from the literal text below.
        if ( ALWApplication.getInstance().isRoleMode() ) {
        	
        	mIdNamePairRole = new IdNamePair();
        	mIdNamePairRole.setId("1");
        	
        	tv_work_perfect_title.setText("角色");
        	tv_work_perfect_value.setText("型男");
 
        }
        else {
        	mIdNamePairWork = new IdNamePair();
        	mIdNamePairWork.setId("4");
            
            tv_work_perfect_title.setText("职业");
            tv_work_perfect_value.setText("企业职工");

        }
        
        
        // The default ids are sent unchanged, through Integer.valueOf, for any row whose dialog
        // the user never completes.
        mIdNamePairXL = new IdNamePair();
        mIdNamePairXL.setId("2");
        mIdNamePairIncome = new IdNamePair();
        mIdNamePairIncome.setId("4");
        mIdNamePairMarriage = new IdNamePair();
        mIdNamePairMarriage.setId("1");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResourceIds.iv_header_perfect) {
            // The avatar flow runs through the crop dialog. When it finishes with a non-empty save
            // path, the file is opened as a stream and sent as an UploadImgRequest. Any exception
            // while opening or sending is printed, and no upload happens.
            showInsertCropHeadImageDialog(new OnImageAddListener() {

                @Override
                public void onAddImageFinish(String savePath, Bitmap bm) {

                    Analytics.onEvent(mContext, "userImageClick");
                    if (!StringUtils.isEmpty(savePath)) {
                        if (user != null) {
                            // The upload file name is taken from the save path, via
                            // FileLogger.getFileName.
                            String fileName = FileLogger.getFileName(savePath);

                            FileInputStream fis = null;

                            try {
                                fis = new FileInputStream(new File(savePath));

                                UploadImgRequest request =
                                        new UploadImgRequest(1, fis, fileName);
                                RequestManager.getInstance().send(request,
                                        UploadImgResponse.class, PerfectInfoActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                }
            });

        } else if (id == AppResourceIds.rv_work_perfect) {

        	// In role mode the same row opens the role dialog, seeded with mIdNamePairRole and the
        	// user's role. Otherwise it opens the work dialog.
        	if(ALWApplication.getInstance().isRoleMode()){
                 changeInfomation =
                		 ChangeInfomationDialog.newInstance("change_role_flag", mIdNamePairRole,  user.getRole());
             
        	}else{
                 changeInfomation =
                         ChangeInfomationDialog.newInstance("change_work_flag", mIdNamePairWork,  user.getWork());
        	}

             // Each click builds a new dialog and overwrites changeInfomation. All dialogs share
             // the tag "dialog", and their results come back through onComplete.
             changeInfomation.show(getSupportFragmentManager(), "dialog");
             changeInfomation.setOnCompleteListener(onComplete);

        } else if (id == AppResourceIds.rv_record_perfect) {
            changeInfomation =
                    ChangeInfomationDialog.newInstance("change_xl_flag", mIdNamePairXL, user.getDiploma());

            changeInfomation.show(getSupportFragmentManager(), "dialog");
            changeInfomation.setOnCompleteListener(onComplete);

        } else if (id == AppResourceIds.rv_income_perfect) {
            changeInfomation =
                    ChangeInfomationDialog.newInstance("change_income_flag", mIdNamePairIncome, user.getIncome());

            changeInfomation.show(getSupportFragmentManager(), "dialog");
            changeInfomation.setOnCompleteListener(onComplete);

        } else if (id == AppResourceIds.rv_height_perfect) {
            // Height has no IdNamePair, so the dialog gets null plus the current height string as
            // its starting value.
            changeInfomation =
                    ChangeInfomationDialog.newInstance("change_height_flag", null,
                            valueHeight);

            changeInfomation.show(getSupportFragmentManager(), "dialog");
            changeInfomation.setOnCompleteListener(onComplete);

        } else if (id == AppResourceIds.rv_marriage_perfect) {
            changeInfomation =
                    ChangeInfomationDialog.newInstance("change_marr_flag", mIdNamePairMarriage,
                            user.getMaritalStatus());

            changeInfomation.show(getSupportFragmentManager(), "dialog");
            changeInfomation.setOnCompleteListener(onComplete);

        } else if (id == AppResourceIds.btn_finish_perfect) {
            uploadMyInfoRequest();
        }
    }

    /**
     * Each selection becomes one request field. A non-null pair sends its id through
     * Integer.valueOf, and a null pair sends null. For example, the default income pair with id
     * "4" is sent as the Integer 4. Integer.valueOf throws NumberFormatException if an id is not
     * numeric.
     */
    protected void uploadMyInfoRequest() {
        UploadMyInfoRequest request = new UploadMyInfoRequest();

        if (mIdNamePairRole != null) {
            request.setRole(Integer.valueOf(mIdNamePairRole.getId()));
        } else {
            request.setRole(null);
        }

        if (mIdNamePairWork != null) {
            request.setWork(Integer.valueOf(mIdNamePairWork.getId()));
        } else {
            request.setWork(null);
        }

        if (mIdNamePairXL != null) {
            request.setDiploma(Integer.valueOf(mIdNamePairXL.getId()));

        } else {
            request.setDiploma(null);
        }

        if (mIdNamePairIncome != null) {
            request.setIncome(Integer.valueOf(mIdNamePairIncome.getId()));
        } else {
            request.setIncome(null);
        }

        // The height is set only when the string is non-empty.
        if (!TextUtils.isEmpty(valueHeight)) {
            request.setHeight(valueHeight);
        } else {
            request.setWeight(null);
        }

        if (mIdNamePairMarriage != null) {
            request.setMaritalStatus(Integer.valueOf(mIdNamePairMarriage.getId()));
        } else {
            request.setMaritalStatus(null);
        }

        // The response arrives in onSuccess or onFailure under the path "/setting/uploadMyInfo".
        RequestManager.getInstance().send(request, UploadMyInfoResponse.class, this);
    }

    // ======================网络请求回调=========================

    @Override
    public void onResponeStart(final String apiName) {
        // The loading message depends on which of the two API paths started. Other paths show no
        // new dialog here.
        if ("/photo/uploadImg".equals(apiName)) {
            showLoadingDialog("正在上传...");
        } else if ("/setting/uploadMyInfo".equals(apiName)) {
            showLoadingDialog("正在提交...");
        }

        // A back-cancel hook is attached to whatever loading dialog is current, so pressing back
        // can abort the pending request.
        LoadingDialog dlg = getLoadingDialog();
        if (dlg != null) {
            dlg.setOnBackCancelListener(new OnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {

                    // Only the two known paths are cancelled. The apiName captured from
                    // onResponeStart identifies which request to cancel.
                    if ("/setting/uploadMyInfo".equals(apiName)
                            || "/photo/uploadImg".equals(apiName)) {
                        // Back pressed while the loading dialog is shown: cancel the pending request
                        RequestManager.getInstance().cancel(PerfectInfoActivity.this, apiName);
                    }
                }
            });
        }
    }

    /**
     * Upload progress is not shown; the loading dialog stays up until success or failure.
     */
    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object responseObject) {
        // The loading dialog is dismissed before any handling, for both paths.
        dismissLoadingDialog();

        if ("/setting/uploadMyInfo".equals(apiName)) {

            if (responseObject != null && responseObject instanceof UploadMyInfoResponse) {

                UploadMyInfoResponse response = (UploadMyInfoResponse) responseObject;

                // A returned user replaces the application's current user. ToggleState(true) and
                // ProfileUpdateEvent are posted only in that case.
                if (response.getUser() != null) {
                    ALWApplication.getInstance().setCurrentUser(response.getUser());
                    EventBus.getInstance().post(new ToggleState(true));
                    EventBus.getInstance().post(new ProfileUpdateEvent());
                }
                // When getIsSucceed is 0 the server's message is shown. Either way the activity
                // finishes once a response object arrives.
                if (response.getIsSucceed() == 0) {
                    ToastUtil.show(response.getMsg());
                }
                finish();

            }
        } else if ("/photo/uploadImg".equals(apiName)) {
            if (responseObject instanceof UploadImgResponse) {
                UploadImgResponse response = (UploadImgResponse) responseObject;

                if (response != null && response.getImage() != null) {
                    Image image = response.getImage();

                    if (image != null) {

                        // The thumbnail URL is preferred, falling back to the full image URL when
                        // the thumbnail is empty. The URL is set as the view's tag before loading.
                        // The request is sized to the view's current width and height, and the
                        // default user icon is used while loading and on error.
                        String urlThumbnail = image.getThumbnailUrl();
                        if (StringUtils.isEmpty(urlThumbnail)) {
                            urlThumbnail = image.getImageUrl();

                        }
                        iv_header_perfect.setTag(urlThumbnail);
                        ALWApplication.getInstance().getImageLoader().loadImage(urlThumbnail,
                                ImageUtils.getImageListener(iv_header_perfect,
                                        DrawableResources.user_icon_default,
                                        DrawableResources.user_icon_default),
                                iv_header_perfect.getWidth(), iv_header_perfect.getHeight(), true);
                        // The URL that was displayed is also saved in AppPreferences.
                        AppPreferences.getInstance().setImageUrl(urlThumbnail);
                        
                        ToastUtil.show("上传成功");
                    }
                }
            }
        }

        // RequestManager.cancel runs for the API name after every success, matching onFailure.
        RequestManager.getInstance().cancel(this, apiName);
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        // Every failure dismisses the loading dialog and shows the error message passed in.
        dismissLoadingDialog();

        ToastUtil.show(strMsg);

        // Only a failed profile upload adds a second toast and closes the screen. A failed avatar
        // upload leaves the user on the page to retry.
        if ("/setting/uploadMyInfo".equals(apiName)) {

            ToastUtil.show("修改资料失败");
            finish();

        }

        RequestManager.getInstance().cancel(this, apiName);
    }

    /**
     * Nothing is released here beyond the base class; pending requests are cancelled only in the
     * response callbacks or by back-cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
