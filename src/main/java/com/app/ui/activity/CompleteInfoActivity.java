/*
 * Lists a member's profile as label and value rows, rebuilt on every resume so edits made in
 * PerfectInformationToLetter show on return. The member comes from the intent extra. The logged-in
 * member replaces it when there is no extra or both share an id.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.data.DictionaryPool;
import com.app.model.User;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;

/**
 * The member's profile ("userBase" extra, else the logged-in member) as label/value rows; the
 * bottom button opens the profile editor.
 */
public class CompleteInfoActivity extends ALWBaseActivity {
	/**
	 * Also what the bottom button passes on, so the editor receives the member as shown at the
	 * moment of the click.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.complete_info_activity);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.info_bar_fragment);
		bar.setTitle("完善资料");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		user = (User) getIntent().getSerializableExtra("userBase");
		findViewById(AppResourceIds.bottom_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PerfectInformationToLetter.class);
				intent.putExtra("userBase", user);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		User current = ALWApplication.getInstance().getCurrentUser();
		// The current user wins when nothing was passed in, or when it is the same member. Another
		// member's profile stays as it was passed.
		if (current != null && (user == null || current.getId().equals(user.getId()))) {
			user = current;
		}
		LinearLayout rows = (LinearLayout) findViewById(AppResourceIds.container);
		// Rows are cleared first so repeated resumes don't stack duplicates. With no user the list
		// stays empty.
		rows.removeAllViews();
		if (user == null) {
			return;
		}
		DictionaryPool pool = DictionaryPool.getInstance(this);
		addRow(rows, "昵称", user.getNickName());
		// Age is always given its suffix. Height and weight become null when missing, and so show
		// the placeholder.
		addRow(rows, "年龄", user.getAge() + "岁");
		addRow(rows, "身高", user.getHeight() != null ? user.getHeight() + "cm" : null);
		addRow(rows, "体重", user.getWeight() != null ? user.getWeight() + "kg" : null);
		// Stored codes are turned into display names through the dictionary lists of
		// DictionaryPool.
		addRow(rows, "学历", pool.findName(pool.getDiplomaList(), user.getDiploma()));
		addRow(rows, "职业", pool.findName(pool.getWorkList(), user.getWork()));
		addRow(rows, "月收入", pool.findName(pool.getIncomeList(), user.getIncome()));
		addRow(rows, "婚姻状况", pool.findName(pool.getMaritalStatusList(), user.getMaritalStatus()));
		addRow(rows, "内心独白", user.getMonologue());
	}

	private void addRow(LinearLayout rows, String label, String value) {
		// A null or empty value shows the placeholder text instead of a blank.
		View row = View.inflate(this, LayoutIds.compelete_info_item, null);
		((TextView) row.findViewById(AppResourceIds.info_desc)).setText(label);
		((TextView) row.findViewById(AppResourceIds.info_content)).setText(value == null || value.length() == 0 ? "未设置" : value);
		rows.addView(row);
	}
}
