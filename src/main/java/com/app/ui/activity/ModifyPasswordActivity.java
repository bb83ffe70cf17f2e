/*
 * Lets the signed-in user change their password by entering the current one and a new one, then
 * sending both to the server and reacting to the reply. The submit button's listener checks the
 * inputs, keeps the new password in a field, and sends a request with this activity as its
 * listener. Later callbacks show and dismiss a loading dialog, report the outcome, and on success
 * update the in-memory user, store the account without a password, and go back to login. All
 * pending requests for this activity are cancelled when it is destroyed.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.api.RequestManager;
import com.app.db.AccountDb;
import com.app.helper.ToastUtil;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.response.ModifyPwdResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.util.time.TimeUtils;
import com.base.util.http.ApiListener;
import com.base.util.text.PasswordInputFilter;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.OnBackCancelListener;
import com.analytics.agent.Analytics;

public class ModifyPasswordActivity extends ALWBaseActivity implements
		ApiListener {
	/**
	 * Set just before the request is sent so that onSuccess can copy the new password into the
	 * current user; it is null until the first valid submit.
	 */
	String password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.account_manage_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		actionBarFragment.setLeftButton(
				DrawableResources.btn_back_selector,
				new ActionBarClickListener() {
					@Override
					public void onClick(android.view.View v) {
						finish();
					}
				});
		actionBarFragment.setTitle(ResourceIds.str_account_management);
		init();
	}

	private void init() {
		final User user = ALWApplication.getInstance().getCurrentUser();
		// If no user is signed in, no filters or click listener are attached, so the submit button
		// does nothing.
		if (user != null) {
			final EditText text = (EditText) findViewById(AppResourceIds.account_manage_current_password);
			// Input is capped at 20 characters, and PasswordInputFilter further limits what may be
			// typed; the new-password field gets the same filters.
			text.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(20), new PasswordInputFilter() });

			final EditText text1 = (EditText) findViewById(AppResourceIds.account_manage_confirm_password);
			text1.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(20), new PasswordInputFilter() });
			Button btnSubmit = (Button) findViewById(AppResourceIds.account_manage_btn_submit);
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String currentPaw = text.getText().toString();
					if (StringUtils.isEmpty(currentPaw)) {
						ToastUtil.show("请填写原密码");
						return;
					}
					String confirmPwd = text1.getText().toString();
					if (StringUtils.isEmpty(confirmPwd)) {
						ToastUtil.show("请填写新密码");
						return;
					}
					
					// The new password must differ from the old one, so the request is only sent
					// when both fields are non-empty and unequal.
					if (currentPaw.equals(confirmPwd)) {
						ToastUtil.show("新密码与旧密码一样");
						return;
					}
					password=confirmPwd;
					Analytics.onEvent(mContext, "sureSaveClick");
					RequestManager.getInstance().send(
							new ModifyPwdRequest(currentPaw, confirmPwd),
							ModifyPwdResponse.class, ModifyPasswordActivity.this);
				}

			});
		}
	}

	@Override
	public void onResponeStart(final String url) {
		// The loading dialog is shown only for the password endpoint.
		if ("/setting/modifyPwd".equals(url)) {
			showLoadingDialog("正在提交中...");
		}
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			// Pressing back while the dialog is up cancels this activity's request for the same
			// URL, so a late reply is not acted on.
			dialog.setOnBackCancelListener(new OnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					RequestManager.getInstance().cancel(
							ModifyPasswordActivity.this, url);
				}
			});
		}
	}

	@Override
	public void onLoading(String url, long count, long current) {

	}

	@Override
	public void onSuccess(String url, Object obj) {
		if ("/setting/modifyPwd".equals(url) && obj instanceof ModifyPwdResponse) {
			ModifyPwdResponse mResponse = (ModifyPwdResponse) obj;
			String message = mResponse.getMsg();
			// Only an isSucceed value of 1 counts as success; any other value just shows the
			// server's message.
			if (mResponse.getIsSucceed() == 1) {
				User user = ALWApplication.getInstance().getCurrentUser();
				if (user != null) {
					user.setPassword(password);
					AccountDb mAccountDb = AccountDb.getInstance(mContext);
					AccountInfo mAccountInfo = new AccountInfo();
					// The stored account record always has an empty password, so only the account
					// name, member id and save time are kept; nothing is saved when the account
					// name is empty.
					mAccountInfo.setPassword("");
					mAccountInfo.setAccount(user.getAccount());

					if (!StringUtils.isEmpty(mAccountInfo.getAccount())) {
						mAccountInfo.setMemberId(user.getId());
						mAccountInfo.setTime(TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
						mAccountDb.saveAccount(mAccountInfo);
					}
				}
				ToastUtil.show(message + "!请重新登录!");
				// The toast appends a prompt to sign in again, and the user is then sent back to
				// login.
				restartLogin();
			} else {
				ToastUtil.show(message);
			}
		}
		// Runs for every URL, even ones not handled above, so the request entry is released and
		// the dialog closed in all cases.
		RequestManager.getInstance().cancel(this, url);
		dismissLoadingDialog();
	}

	@Override
	public void onFailure(String url, Throwable error, int code, String msg) {
		// A non-empty message from the server takes priority; the generic failure toast is only
		// shown for the password endpoint.
		if (!StringUtils.isEmpty(msg)) {
			ToastUtil.show(msg);
		} else if ("/setting/modifyPwd".equals(url)) {
			ToastUtil.show("修改密码失败！");
		}
		RequestManager.getInstance().cancel(this, url);
		dismissLoadingDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.getInstance().cancel(this);
	}
}
