/*
 * Lists the two paid memberships and their status for the current user, refreshing the status in
 * onResume. The bean row opens the configured purchase page when the application holds pay URL
 * config, and otherwise opens the pay dialog with type "1". The letter row always opens the pay
 * dialog with type "2".
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;

/**
 * Member centre: the member's bean (豆币) and write-letter (写信) memberships, each opening its
 * purchase; buying happens only on the pay page or in the pay dialog.
 */
public class MemberCenterActivity extends ALWBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.member_center_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.member_center_action_bar_fragment);
		bar.setTitle("会员中心");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(AppResourceIds.member_center_bean_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either the config or its pay URL section can be missing; both cases fall back to
				// the pay dialog.
				GetConfigInfoResponse config = ALWApplication.getInstance().getConfigInfo();
				PayUrlCfg cfg = config != null ? config.getPayUrlCfg() : null;
				if (cfg != null) {
					showWebViewActivity(cfg.getBuyBeanUrl(), "豆币会员");
				} else {
					showPayDialog("1");
				}
			}
		});
		findViewById(AppResourceIds.member_write_letters_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPayDialog("2");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user is read again on every resume, so changes to the stored user show when
		// returning here. With no user both rows read "未开通", and the bean balance is shown only
		// when getIsBeanUser is 1.
		User user = ALWApplication.getInstance().getCurrentUser();
		((TextView) findViewById(AppResourceIds.member_center_bean_explain)).setText(
				user != null && user.getIsBeanUser() == 1 ? "已开通，豆币余额" + user.getBeanCurrencyCount() : "未开通");
		((TextView) findViewById(AppResourceIds.member_write_letters_explain)).setText(
				user != null && user.getIsMonthly() == 1 ? "已开通，可无限写信" : "未开通");
	}
}
