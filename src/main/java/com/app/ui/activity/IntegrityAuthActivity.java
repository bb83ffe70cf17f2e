/*
 * Shows the member's integrity stars, one for each of four checks: verified identity, verified
 * phone, at least one photo, and a complete profile. onCreate sets up the action bar and sends
 * each row to the screen that fulfils that check. onResume recomputes every label from the current
 * user, so returning from one of those screens shows the new state.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.model.User;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;

/**
 * Integrity level: how many of identity, phone, photos and profile the member has verified or
 * filled, each row leading to the screen that does it.
 */
public class IntegrityAuthActivity extends ALWBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.integrity_auth_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("诚信认证");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(AppResourceIds.identity_auth_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, IdentityAuthActivity.class));
			}
		});
		findViewById(AppResourceIds.phone_auth_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
				// PhoneVerificationActivity picks its mode from whether "userage" is present, not
				// from this extra, so opening it from here takes the verify-only path.
				intent.putExtra("from", "integrityAuth");
				startActivity(intent);
			}
		});
		findViewById(AppResourceIds.upload_photo_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HomeActivity.class);
				// Photo uploads are reached through the home screen, opened with "from" set to
				// "mySpace".
				intent.putExtra("from", "mySpace");
				startActivity(intent);
			}
		});
		findViewById(AppResourceIds.information_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CompleteInfoActivity.class);
				// Passes the current user object, which is null when no one is logged in.
				intent.putExtra("userBase", ALWApplication.getInstance().getCurrentUser());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = ALWApplication.getInstance().getCurrentUser();
		// Without a user every label keeps its layout default.
		if (user == null) {
			return;
		}
		boolean identity = user.getIsVerifyIdentity() == 1;
		boolean phone = user.getIsVerifyMobile() == 1;
		// A null image list counts as zero photos.
		int photos = user.getListImage() != null ? user.getListImage().size() : 0;
		setText(AppResourceIds.identity_auth_star, identity ? "已认证" : "未认证");
		setText(AppResourceIds.phone_auth_star, phone ? "已认证" : "未认证");
		setText(AppResourceIds.upload_photo_count, photos + "张");
		setText(AppResourceIds.now_information_percent, user.getInfoLevel() + "%");
		// Each satisfied check adds one star, so the result ranges from 0 to 4. Example: identity
		// and phone verified, 3 photos and an info level of 80 give 1+1+1+0 = 3 stars.
		int stars = (identity ? 1 : 0) + (phone ? 1 : 0) + (photos > 0 ? 1 : 0) + (user.getInfoLevel() >= 100 ? 1 : 0);
		setText(AppResourceIds.intergrity_level_star, "诚信等级：" + stars + "星");
	}

	/**
	 * Every id passed in must be a TextView in this layout, or the cast throws.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
