/*
 * Collects a phone number, requests an SMS code for it and sends the code back for checking, all
 * through RequestManager with this activity as listener. onSuccess dispatches on the reply type. A
 * sent code starts a 60-second cooldown on the obtain button, and a verified code either registers
 * a new member or updates the current one. A registration reply logs the new member in and opens
 * the home screen. Both buttons go through readPhone, which also stores the number that later
 * replies write to the user.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.User;
import com.app.model.request.GetMobileCodeRequest;
import com.app.model.request.RegisterRequest;
import com.app.model.request.VerifyMobileRequest;
import com.app.model.response.GetMobileCodeResponse;
import com.app.model.response.RegisterResponse;
import com.app.model.response.VerifyMobileResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;

/**
 * Phone verification: a code is sent to the number and checked. Opened from registration (extras
 * "userage", "userGender") it then registers the member and opens the home screen; otherwise it
 * marks the logged-in member's phone as verified.
 */
public class PhoneVerificationActivity extends ALWBaseActivity implements ApiListener {
	private EditText phoneEdit, codeEdit;
	private Button obtain;
	/**
	 * Holds the running countdown so onDestroy can cancel it; replaced each time a code is sent.
	 */
	private CountDownTimer timer;
	/**
	 * Set by readPhone on each button tap and written to the user once verification or
	 * registration succeeds.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_phone_verification_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.id_actionbarbragment);
		bar.setTitle("手机验证");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneEdit = (EditText) findViewById(AppResourceIds.id_edittext_phone);
		codeEdit = (EditText) findViewById(AppResourceIds.id_edittext_verification);
		obtain = (Button) findViewById(AppResourceIds.id_button_obtain);
		obtain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (readPhone()) {
					RequestManager.getInstance().send(new GetMobileCodeRequest(phone), GetMobileCodeResponse.class,
							PhoneVerificationActivity.this);
				}
			}
		});
		findViewById(AppResourceIds.id_button_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeEdit.getText().toString().trim();
				// The number is read again here, so the code is checked against the number
				// currently typed.
				if (!readPhone()) {
					return;
				}
				// An empty code shows a hint and sends nothing.
				if (code.length() == 0) {
					ToastUtil.show("请输入验证码");
				} else {
					RequestManager.getInstance().send(new VerifyMobileRequest(phone, code), VerifyMobileResponse.class,
							PhoneVerificationActivity.this);
				}
			}
		});
	}

	private boolean readPhone() {
		phone = phoneEdit.getText().toString().trim();
		// Accepts exactly eleven digits that start with 1; twelve digits, ten digits or a leading
		// 2 fail and show the hint.
		if (!phone.matches("1\\d{10}")) {
			ToastUtil.show("请输入正确的手机号");
			return false;
		}
		return true;
	}

	private void startCountDown() {
		// Stays disabled for the whole minute, and only onFinish enables it again.
		obtain.setEnabled(false);
		// Runs for 60000 ms with a 1000 ms tick, and the label shows the whole seconds left: with
		// 59500 ms remaining it shows "重新获取(59)".
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				obtain.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				obtain.setEnabled(true);
				obtain.setText("获取验证码");
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onResponeStart(String apiName) {
		// Shown for every request, including the register request sent from onSuccess; onSuccess
		// and onFailure each dismiss it.
		showLoadingDialog("请稍候...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Dismissed first, so no branch below, including the early return, leaves a dialog up.
		dismissLoadingDialog();
		if (object instanceof GetMobileCodeResponse) {
			GetMobileCodeResponse response = (GetMobileCodeResponse) object;
			// The server message takes priority, and otherwise the text follows the success flag.
			// The countdown starts only on success, so a failed send can be retried at once.
			ToastUtil.show(!TextUtils.isEmpty(response.getMsg()) ? response.getMsg()
					: response.getIsSucceed() == 1 ? "验证码已发送" : "验证码发送失败");
			if (response.getIsSucceed() == 1) {
				startCountDown();
			}
		} else if (object instanceof VerifyMobileResponse) {
			VerifyMobileResponse response = (VerifyMobileResponse) object;
			if (response.getIsSucceed() != 1) {
				ToastUtil.show(!TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "验证码错误");
			} else if (getIntent().hasExtra("userage")) {
				RequestManager.getInstance().send(new RegisterRequest(getIntent().getIntExtra("userage", 0),
						getIntent().getIntExtra("userGender", 0), ALWApplication.getInstance().getLocation()),
						RegisterResponse.class, this);
			} else {
				// Updates the in-memory user, so screens that read it later, such as the integrity
				// page in onResume, show the phone as verified.
				User user = ALWApplication.getInstance().getCurrentUser();
				if (user != null) {
					user.setMobile(phone);
					user.setIsVerifyMobile(1);
				}
				ToastUtil.show("手机验证成功");
				finish();
			}
		} else if (object instanceof RegisterResponse) {
			User user = ((RegisterResponse) object).getUser();
			// A reply without a user counts as a failed registration, and the screen stays open.
			if (user == null) {
				ToastUtil.show("注册失败，请重新注册！");
				return;
			}
			user.setMobile(phone);
			user.setIsVerifyMobile(1);
			// The login state and the user are set before the home screen is started.
			ALWApplication.getInstance().setLoggedIn(true);
			ALWApplication.getInstance().setCurrentUser(user);
			ALWApplication.getInstance().clearCache();
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.putExtra("from", "ask4info");
			startActivity(intent);
			// Closes other screens listening for this broadcast, such as the login screen, before
			// this one finishes.
			sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
			finish();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// Falls back to a network-error text when the server gives no message.
		ToastUtil.show(!TextUtils.isEmpty(strMsg) ? strMsg : "网络不给力，请稍后重试");
	}
}
