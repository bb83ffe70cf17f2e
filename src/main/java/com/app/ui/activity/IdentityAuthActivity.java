/*
 * Submits a real name and ID card number for verification, and switches between the entry form and
 * a read-only view of the verified details. On a success flag, the logged-in user in memory takes
 * the submitted values and the screen is redrawn through showState.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.helper.ToastUtil;
import com.app.model.User;
import com.app.model.request.IdentityAuthRequest;
import com.app.model.response.IdentityAuthResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;

/**
 * Real-name verification: the member's name and ID card number go to the server; a verified
 * member sees the verified name and number instead of the form. Soldiers go to SoldierAuthActivity.
 */
public class IdentityAuthActivity extends ALWBaseActivity implements ApiListener {
	private EditText nameEdit, cardEdit;
	/**
	 * The trimmed values of the last submit, kept so onSuccess can copy them into the user.
	 * Editing the fields afterwards doesn't change them.
	 */
	private String name, cardNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.identity_auth_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("身份认证");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameEdit = (EditText) findViewById(AppResourceIds.sreal_name_edittext);
		cardEdit = (EditText) findViewById(AppResourceIds.id_card_edittext);
		findViewById(AppResourceIds.soldier_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, SoldierAuthActivity.class));
			}
		});
		findViewById(AppResourceIds.submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name = nameEdit.getText().toString().trim();
				cardNo = cardEdit.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					ToastUtil.show("请填写真实姓名");
				} else if (!cardNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
					ToastUtil.show("请填写正确的身份证号");
				} else {
					RequestManager.getInstance().send(new IdentityAuthRequest(name, cardNo), IdentityAuthResponse.class,
							IdentityAuthActivity.this);
				}
			}
		});
		User user = ALWApplication.getInstance().getCurrentUser();
		// Only a user whose verify flag is exactly 1 gets the verified view. No user, or any other
		// flag, shows the form.
		showState(user != null && user.getIsVerifyIdentity() == 1 ? user : null);
	}

	/** Shows the verified name and masked number for a verified user, else the form. */
	private void showState(User verified) {
		// These four visibility lines move together: the verified block appears exactly when the
		// name field, the card field and the submit button are gone.
		findViewById(AppResourceIds.authed_information_layout).setVisibility(verified != null ? View.VISIBLE : View.GONE);
		findViewById(AppResourceIds.real_name_layout).setVisibility(verified != null ? View.GONE : View.VISIBLE);
		findViewById(AppResourceIds.id_card).setVisibility(verified != null ? View.GONE : View.VISIBLE);
		findViewById(AppResourceIds.submit_button).setVisibility(verified != null ? View.GONE : View.VISIBLE);
		if (verified != null) {
			// A missing number becomes empty. A number longer than 4 characters keeps its first
			// two and last two, with stars in between cut from a 14-star string. So 18 characters
			// give 2 + 14 + 2 and 15 give 2 + 11 + 2, while 4 or fewer show unmasked.
			String no = verified.getCardNo() != null ? verified.getCardNo() : "";
			((TextView) findViewById(AppResourceIds.authed_information_name)).setText(verified.getName());
			((TextView) findViewById(AppResourceIds.authed_information)).setText(
					no.length() > 4 ? no.substring(0, 2) + "**************".substring(0, no.length() - 4) + no.substring(no.length() - 2) : no);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在提交...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		IdentityAuthResponse response = (IdentityAuthResponse) object;
		// A server message wins; otherwise the text follows the success flag.
		ToastUtil.show(!TextUtils.isEmpty(response.getMsg()) ? response.getMsg()
				: response.getIsSucceed() == 1 ? "认证成功" : "认证失败");
		User user = ALWApplication.getInstance().getCurrentUser();
		// Only a success with a logged-in user updates that user and switches to the verified
		// view. A failure leaves the form in place for another try.
		if (response.getIsSucceed() == 1 && user != null) {
			user.setName(name);
			user.setCardNo(cardNo);
			user.setIsVerifyIdentity(1);
			showState(user);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// A request failure keeps the form as it is, with the entered values still in it.
		ToastUtil.show(!TextUtils.isEmpty(strMsg) ? strMsg : "认证失败");
	}
}
