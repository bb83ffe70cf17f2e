/*
 * Builds the settings list from a fixed array of row keys handed to SettingAdapter, and maps the
 * key of a tapped row to the screen it starts. The logout button calls restartLogin from the base
 * activity.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ui.ALWBaseActivity;
import com.app.ui.adapter.SettingAdapter;
import com.base.ui.fragment.ActionBarFragment;

/** Settings list (SettingAdapter keys); each row opens its screen; the button logs out. */
public class SettingActivity extends ALWBaseActivity {
	/** Profile, divider, avoid interference, auto reply, custom greeting, divider, account safety. */
	private static final byte[] ITEMS = {0, 19, 5, 6, 8, 20, 17};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.setting_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("设置");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(AppResourceIds.setting_listview);
		final SettingAdapter adapter = new SettingAdapter(this, ITEMS);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's item for a row is its key as a string, which is parsed back to the
				// int that open expects.
				open(Integer.parseInt((String) adapter.getItem(position)));
			}
		});
		findViewById(AppResourceIds.setting_change_user_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restartLogin();
			}
		});
	}

	/**
	 * Keys with no branch, such as the divider keys 19 and 20, leave intent null, so tapping them
	 * does nothing.
	 */
	private void open(int key) {
		Intent intent = null;
		if (key == 0) {
			intent = new Intent(mContext, CompleteInfoActivity.class);
			// The profile screen gets the current user under the userBase extra.
			intent.putExtra("userBase", ALWApplication.getInstance().getCurrentUser());
		} else if (key == 5) {
			intent = new Intent(mContext, AvoidInterferenceActivity.class);
		} else if (key == 6) {
			intent = new Intent(mContext, TrialRecordingMakeFriendView.class);
			// The recording screen is told where it was opened from through the from extra, set to
			// replyAndIntroduce.
			intent.putExtra("from", "replyAndIntroduce");
		} else if (key == 8) {
			intent = new Intent(mContext, CustomCallActivity.class);
		} else if (key == 17) {
			intent = new Intent(mContext, ModifyPasswordActivity.class);
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
