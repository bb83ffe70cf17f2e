/*
 * Registration screen: the user picks a gender and an age from 18 to 65, then either registers
 * directly with the server or, for women when the phone-registration flag is on, moves to phone
 * verification. Server replies come back through the ApiListener callbacks. A successful
 * registration stores the user in ALWApplication. It then either fetches the registration Q&A
 * first or goes straight to setData, which saves the account, opens HomeActivity and broadcasts
 * the close action. The receiver registered in onCreate finishes this screen, and any other screen
 * listening for that action, when the broadcast arrives.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.IdResources;
import com.app.LayoutIds;
import com.app.avatar.AppPreferences;
import com.app.api.RequestManager;
import com.app.db.AccountDb;
import com.app.helper.ToastUtil;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.RegisterRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.ALWBaseActivity;
import com.app.widget.pickerView.HorizontalPicker;
import com.app.widget.pickerView.OnItemClickedListener;
import com.app.widget.pickerView.OnItemSelectedListener;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.time.TimeUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.analytics.agent.Analytics;

/**
 * 注册界面
 */
public class RegisterActivity extends ALWBaseActivity implements View.OnClickListener,
        ApiListener {
    /**
     * Gender codes kept in gender; they are sent as the gender field of RegisterRequest and as the
     * "userGender" extra for phone verification.
     */
    private static final int GENDER_MEN = 0; // 男
    private static final int GENDER_WOMEN = 1; // 女
    private User user = null;

    /**
     * Default age label; only its first two characters are parsed to preselect the picker, so it
     * must start with a two-digit age.
     */
    private String age = "24岁";

    /**
     * Selected age in years, always picker index + 18; it is what onClick sends, and keeps 18 if
     * the default label fails to parse.
     */
    int value1 = 18;
    /**
     * Finishes this screen on the close action; startHomeActivity sends that same action, so this
     * screen closes itself along with any other screen listening for it.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.alw.CLOSE_ACTIVITY".equals(action)) {
                finish();
            }
        }
    };
    private RadioButton btnMen = null;
    private RadioButton btnWomen = null;
    private Button btnOk = null;
    private int gender = GENDER_MEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onRestoreInstanceState(savedInstanceState);

        setContentView(LayoutIds.register_v2_layout);

        initView();

        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        registCloseActivityReceiver();
    }

    /**
     * Fills the age picker and keeps value1 in step with it, by click or by scroll, using the
     * index-to-age offset of 18.
     */
    private void initHorizontalPickerView() {
        final HorizontalPicker picker = (HorizontalPicker) findViewById(AppResourceIds.picker);

        picker.setValues(getAgeData());
        picker.setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(int index) {
                value1 = index + 18;
            }
        });

        picker.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                value1 = index + 18;
            }
        });

        // Example: "24岁" gives "24", so value1 = 24 and the picker selects index 6; a parse
        // failure is only logged and the picker keeps its default.
        if (!StringUtils.isEmpty(age)) {
            try {
                String str = age.substring(0, 2);
                value1 = Integer.valueOf(str);
                picker.setSelectedItem(value1 - 18);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds 48 labels, index 0 = "18岁" up to index 47 = "65岁", so the array size must match the
     * loop bounds 18..65.
     */
    private String[] getAgeData() {
        int position1 = 0;
        String[] dataSet1 = new String[48];
        for (int i = 18; i < 66; i++) {
            dataSet1[position1] = i + "岁";
            position1++;
        }
        return dataSet1;
    }

    private void registCloseActivityReceiver() {
        IntentFilter filter = new IntentFilter("com.alw.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, filter);
    }

    private void initView() {
        TextView loginBtn = (TextView) findViewById(AppResourceIds.btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Going to login finishes this screen so it is not left under LoginActivity.
                Analytics.onEvent(mContext, "loginBtnClick");
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        TextView protocalBtn = (TextView) findViewById(AppResourceIds.btn_protocal);
        protocalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWebViewActivity("http://www.datingsite.example/protocal.html", "用户协议");
            }
        });

        protocalBtn.setVisibility(View.VISIBLE);
        // The surrounding layouts take the clicks, and onClick sets both radio buttons by hand, so
        // the two buttons never rely on a RadioGroup.
        findViewById(AppResourceIds.btn_men_layout).setOnClickListener(this);
        findViewById(AppResourceIds.btn_women_layout).setOnClickListener(this);
        btnMen = (RadioButton) findViewById(AppResourceIds.btn_men);
        btnWomen = (RadioButton) findViewById(AppResourceIds.btn_women);

        initHorizontalPickerView();

        btnOk = (Button) findViewById(AppResourceIds.btn_register);

        btnOk.setOnClickListener(this);
        // Starts on men with the register button enabled, matching the initial value of gender.
        gender = GENDER_MEN;
        btnMen.setChecked(true);
        btnWomen.setChecked(false);
        btnOk.setEnabled(true);

    }

    /**
     * Sends the registration with the picked age, the current gender and the last known location
     * from ALWApplication; the reply arrives in onSuccess or onFailure.
     */
    private void userRegister(int age) {
        LocationInfo locationInfo = ALWApplication.getInstance().getLocation();
        RequestManager.getInstance().send(new RegisterRequest(age, gender, locationInfo),
                RegisterResponse.class, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeActivityReceiver);
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Both the register and QQ-login calls show the same progress text; other APIs show no
        // dialog of their own here.
        if ("/user/register".equals(apiName)) {
            showLoadingDialog("正在注册");
        } else if ("/user/qqLogin".equals(apiName)) {
            showLoadingDialog("正在注册");
        }

        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            // Pressing back on the dialog cancels only a pending register request; other requests
            // keep running.
            loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if ("/user/register".equals(apiName)) {
                        RequestManager.getInstance().cancel(RegisterActivity.this,
                                apiName);
                    }
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object t) {
        // Register success stores the user and the logged-in flag before choosing the next step,
        // so the home screen sees the new user.
        if ("/user/register".equals(apiName)) {
            if (t instanceof RegisterResponse) {
                RegisterResponse response = (RegisterResponse) t;
                // 取得注册成功的user对象
                user = response.getUser();
                ALWApplication.getInstance().setCurrentUser(user);
                //注册成功
                ALWApplication.getInstance().setLoggedIn(true);
                ALWApplication.getInstance().setSignPosition(response.getSignPosition());
                ALWApplication.getInstance().setShowSayHelloButlerDialog(
                        response.getIsShowSayHelloButlerDialog());

                // When the Q&A switch is 1, leaving the screen waits for the Q&A reply or failure,
                // which both call setData(true, user); otherwise the recommended list is stored
                // and setData runs now.
                if (response.getIsQaSwitch() == 1) {
                    getRegisterQA();
                } else {
                    ALWApplication.getInstance().setListMembers(response.getListUser());
                    setData(true, user);
                }

                // Runs after setData has already started HomeActivity; with a non-empty chat id
                // list it stores the list, resets the chat index to 0 and clears the current user.
                if (getApplication().getResources().getBoolean(
                        IdResources.Recently_Visitor_Dialog)) {
                    //附近访问列表
                    ALWApplication mMarrayApplication = ALWApplication.getInstance();
                    //登录后有上一个浏览页面记录，显示浏览记录
                    if (response.getListChatUserId() != null
                            && response.getListChatUserId().size() > 0) {
                        mMarrayApplication.setListChatUserIds(response.getListChatUserId());
                        mMarrayApplication.setChatIndex(0);
                        mMarrayApplication.setCurrentUser(null);
                    }
                }
            }
        } else if ("/user/qqLogin".equals(apiName)) {

        } else if ("/recommend/getRegisterQA".equals(apiName)) {
            if (t instanceof GetRegisterQAResponse) {
                GetRegisterQAResponse response = (GetRegisterQAResponse) t;
                ALWApplication.getInstance().setRegisterQA(response);
            }
            // Proceeds to home even when the reply is not a GetRegisterQAResponse, then preloads
            // the config info.
            setData(true, user);
            RequestManager.getInstance().preload(GetConfigInfoResponse.class);
        } else if ("/search/getPopularUser".equals(apiName)) {
            if (t instanceof GetYuanfenResponse) {
                GetYuanfenResponse response = (GetYuanfenResponse) t;
                ALWApplication.getInstance().setYuanfenCache(response);
            }
            // Popular-user results lead to home without the Q&A marker.
            setData(false, user);
        }
    }

    private void getRegisterQA() {
        RequestManager.getInstance().send((GetRegisterQARequest) null,
                GetRegisterQAResponse.class, this);
    }

    /**
     * Order matters: the ask-for-info flag is cleared and the account saved before
     * startHomeActivity finishes this screen.
     */
    private void setData(boolean isRegisterQA, User user) {
        //拦截信息登记
        interceptInfo();
        //保存用户信息到本地
        saveUserInfo(user);
        //页面转入到首页
        startHomeActivity(isRegisterQA);
    }

    private void interceptInfo() {
        AppPreferences.getInstance().setShowAsk4Info(false);
    }

    private void startHomeActivity(boolean isRegisterQA) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        // The "from" extra is set only on the Q&A path.
        if (isRegisterQA) {
            //从问答初始化
            intent.putExtra("from", "ask4info");
        }

        //清除缓存
        ALWApplication.getInstance().clearCache();
        // The loading dialog is dismissed before leaving, because the screen finishes right after.
        dismissLoadingDialog();
        //进入首页
        startActivity(intent);
        //关闭注册，登陆界面
        sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
        // The close broadcast also reaches this screen's own receiver; the explicit finish closes
        // it regardless.
        finish();
    }

    /**
     * Saves an account row only when the returned user has a non-empty account; a null user or
     * empty account saves nothing.
     */
    private void saveUserInfo(User user) {
        if (user != null) {
            //保存用户名和密码
            AccountInfo info = new AccountInfo();
            info.setPassword(user.getPassword());
            info.setAccount(user.getAccount());
            if (!StringUtils.isEmpty(info.getAccount())) {
                info.setMemberId(user.getId());
                // Stores the current time in the shown format alongside the account and member id.
                info.setTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                AccountDb.getInstance(mContext).saveAccount(info);
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {

        // A server message always takes priority; the generic register-failure text is shown only
        // when strMsg is empty.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.show(strMsg);
        } else if ("/user/register".equals(apiName)) {
            String msg = "注册失败，请重新注册！";
            if (Logger.DEBUG) msg = msg + "：" + strMsg;
            ToastUtil.show(msg);
        }
        // Q&A and popular-user failures still go on to the home screen, so a failed follow-up
        // request never strands a user who has already registered.
        if ("/recommend/getRegisterQA".equals(apiName)) {
            setData(true, user);
            RequestManager.getInstance().preload(GetConfigInfoResponse.class);
        } else if ("/search/getPopularUser".equals(apiName)) {
            setData(false, user);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        if (AppResourceIds.btn_register == v.getId()) {
            int age = value1;

            // Phone verification is taken only when the stored flag equals exactly 1 and women is
            // selected; every other case registers directly.
            if (1 == AppPreferences.getInstance().readInt("Mobilephoneregistered")) {
                //手机注册开关打开
                if (gender == GENDER_WOMEN) {
                    //选择为女，进入手机验证
                    Analytics.onEvent(mContext, "womenEntranceBtnClick");
                    Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
                    // Age and gender are handed over as extras, so PhoneVerificationActivity
                    // carries on the registration with the same choices.
                    intent.putExtra("userage", age);
                    intent.putExtra("userGender", gender);
                    startActivity(intent);
                } else {
                    //选择其他性别，正常流程
                    userRegister(value1);
                }
            } else {
                //手机注册开关关闭，正常流程
                userRegister(value1);
            }
        } else if (v.getId() == AppResourceIds.btn_men_layout) {
            // Each gender tap sets the code, checks one button, clears the other and re-enables
            // register.
            gender = GENDER_MEN;
            btnMen.setChecked(true);
            btnWomen.setChecked(false);
            btnOk.setEnabled(true);
        } else if (v.getId() == AppResourceIds.btn_women_layout) {
            gender = GENDER_WOMEN;
            btnMen.setChecked(false);
            btnWomen.setChecked(true);
            btnOk.setEnabled(true);
        }
    }
}
