/*
 * Logs a member in by account and password, prefilling both fields from the first saved account
 * returned. Tapping login validates the fields and sends LoginRequest with this activity as
 * listener. onResponeStart shows a loading dialog that can be cancelled with back. onSuccess
 * stores the user and related lists in the application, saves the account locally, opens the home
 * screen and closes itself. The "com.alw.CLOSE_ACTIVITY" broadcast, which this activity both
 * listens for and sends, closes it together with other listening screens. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.db.AccountCallback;
import com.app.db.AccountDb;
import com.app.helper.ToastUtil;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.LoginRequest;
import com.app.model.response.LoginResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.base.util.http.ApiListener;
import com.base.util.text.StringUtils;
import com.base.util.time.TimeUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;

import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends ALWBaseActivity implements View.OnClickListener, ApiListener {

	private EditText inputAccount;
	private EditText inputPassword;

	/**
	 * Finishes this screen when any component sends the close broadcast, including this activity's
	 * own onSuccess.
	 */
	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.login_layout);
		inputAccount = (EditText) findViewById(AppResourceIds.input_account);
		inputPassword = (EditText) findViewById(AppResourceIds.input_password);
		findViewById(AppResourceIds.btn_login).setOnClickListener(this);
		findViewById(AppResourceIds.login_regist_button).setOnClickListener(this);
		registerReceiver(closeActivityReceiver, new IntentFilter("com.alw.CLOSE_ACTIVITY"));
		// 填入最近保存的账号
		AccountDb.getInstance(mContext).queryAccounts(new AccountCallback() {
			@Override
			public void callBack(Object obj) {
				// The callback result is cast unchecked and only the first entry is used, so the
				// prefilled account depends on the order queryAccounts returns; a null or empty
				// list leaves both fields blank.
				List<AccountInfo> accounts = (List<AccountInfo>) obj;
				if (accounts != null && accounts.size() > 0) {
					inputAccount.setText(accounts.get(0).getAccount());
					inputPassword.setText(accounts.get(0).getPassword());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResourceIds.btn_login) {
			// Both fields are trimmed before the empty checks, so input made only of spaces counts
			// as empty.
			String account = inputAccount.getText().toString().trim();
			String password = inputPassword.getText().toString().trim();
			// The account is checked first, so when both fields are empty only the account hint is
			// shown.
			if (StringUtils.isEmpty(account)) {
				ToastUtil.show(getString(ResourceIds.str_input_account_hint));
			} else if (StringUtils.isEmpty(password)) {
				ToastUtil.show(getString(ResourceIds.str_input_password_hint));
			} else {
				RequestManager.getInstance().send(new LoginRequest(account, password), LoginResponse.class, this);
			}
		} else if (v.getId() == AppResourceIds.login_regist_button) {
			startActivity(new Intent(mContext, RegisterActivity.class));
		}
	}

	@Override
	public void onResponeStart(final String apiName) {
		showLoadingDialog("正在登录");
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			// Pressing back on the dialog cancels the request for this listener under the apiName
			// received by onResponeStart.
			loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					RequestManager.getInstance().cancel(LoginActivity.this, apiName);
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object t) {
		// Only the login response is handled; any other reply leaves the loading dialog in place.
		if ("/user/login".equals(apiName) && t instanceof LoginResponse) {
			User user = ((LoginResponse) t).getUser();
			ALWApplication.getInstance().setCurrentUser(user);
			ALWApplication.getInstance().setLoggedIn(true);
			// Preloading is started here with no listener from this activity attached.
			RequestManager.getInstance().preload(GetConfigInfoResponse.class);
			ALWApplication.getInstance().setListChatUserIds(((LoginResponse) t).getListChatUserId());
			ALWApplication.getInstance().setSignPosition(((LoginResponse) t).getSignPosition());
			// Saved before leaving, so the next visit to this screen can prefill the account.
			saveUserInfo(user);
			dismissLoadingDialog();
			Intent intent = new Intent(mContext, HomeActivity.class);
			// Copies this screen's own extras onto the home intent, so whatever the caller passed
			// in reaches the home screen.
			intent.putExtras(getIntent());
			startActivity(intent);
			//关闭注册，登陆界面
			sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
			finish();
		}
	}

	/**
	 * Saves only when the user has a non-empty account. The password stored comes from the
	 * returned user, not the typed field, and the time is the current time formatted "yyyy-MM-dd
	 * HH:mm:ss".
	 */
	private void saveUserInfo(User user) {
		if (user != null && !StringUtils.isEmpty(user.getAccount())) {
			AccountInfo info = new AccountInfo();
			info.setPassword(user.getPassword());
			info.setAccount(user.getAccount());
			info.setMemberId(user.getId());
			info.setTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
			AccountDb.getInstance(mContext).saveAccount(info);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// Uses the server's message when there is one and falls back to a generic login-failed
		// text otherwise.
		ToastUtil.show(!StringUtils.isEmpty(strMsg) ? strMsg : "登录失败，请重新登录！");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeActivityReceiver);
	}
}
