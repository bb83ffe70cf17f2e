/*
 * Displays the current member's partner criteria as text rows, showing "不限" wherever a value is
 * missing or zero. onResume reads the user's MatcherInfo each time the screen shows and falls back
 * to a new MatcherInfo. Age and height are rendered as ranges, and education and income are looked
 * up by name through the dictionary pool. Tapping the criteria block opens the search screen with
 * a copy of the conditions.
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
import com.app.data.DictionaryPool;
import com.app.model.MatcherInfo;
import com.app.model.User;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;

/**
 * The logged-in member's match conditions (area, age, height, education, income); tapping them
 * opens SearchMatcherActivity to edit them.
 */
public class MatcherConditionActivity extends ALWBaseActivity {
	/** Shown for, and returned by the range dialogs as, a condition without a limit. */
	public static final String CONDITION_NO_LIMIT = "不限";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.matcher_condition_activity_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("征友条件");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(AppResourceIds.matcher_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchMatcherActivity.class);
				User user = ALWApplication.getInstance().getCurrentUser();
				try {
					if (user != null && user.getMatcherInfo() != null) {
						// A clone, not the user's own MatcherInfo, is passed under "name"; with no
						// user or no conditions the search screen gets no extra.
						intent.putExtra("name", user.getMatcherInfo().clone());
					}
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = ALWApplication.getInstance().getCurrentUser();
		MatcherInfo m = user != null ? user.getMatcherInfo() : null;
		if (m == null) {
			// A new MatcherInfo lets the rows below be built from its default values instead of
			// being skipped.
			m = new MatcherInfo();
		}
		DictionaryPool pool = DictionaryPool.getInstance(this);
		String area = m.getArea() != null ? m.getArea().getProvinceName() : null;
		setText(AppResourceIds.myspace_location_view, area);
		setText(AppResourceIds.myspace_he_age_view, range(m.getMinAge(), m.getMaxAge(), "岁"));
		setText(AppResourceIds.myspace_info_height_view, range(m.getMinHeight(), m.getMaxHeight(), "cm"));
		// The numeric code becomes a string key for the dictionary lookup; a null result shows as
		// no limit through setText.
		setText(AppResourceIds.myspace_he_education_view, pool.findName(pool.getDiplomaList(), String.valueOf(m.getMinimumDiploma())));
		setText(AppResourceIds.myspace_he_income_view, pool.findName(pool.getIncomeList(), String.valueOf(m.getIncome())));
	}

	/**
	 * Null or empty text is replaced by the no-limit word, so every row always shows something.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text == null || text.length() == 0 ? CONDITION_NO_LIMIT : text);
	}

	/**
	 * Zero or negative marks an open end. Example: min 20 and max 0 with "岁" give "20岁-不限"; 160
	 * and 175 with "cm" give "160cm-175cm"; both 0 give just "不限".
	 */
	private static String range(int min, int max, String unit) {
		if (min <= 0 && max <= 0) {
			return CONDITION_NO_LIMIT;
		}
		return (min > 0 ? min + unit : CONDITION_NO_LIMIT) + "-" + (max > 0 ? max + unit : CONDITION_NO_LIMIT);
	}
}
