/*
 * Lists the matchmaker setup steps, each row starting the screen that edits that part of the
 * current user, while the bottom button shows the question dialog. The row captions are refreshed
 * in onResume rather than onCreate. Returning from a step therefore shows the state that step just
 * saved into the current user.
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
import com.app.widget.dialog.RedNServiceQuestionDialog;
import com.base.ui.fragment.ActionBarFragment;

/**
 * Matchmaker (红娘) service: the steps the matchmaker needs (profile, questions, match
 * conditions), each opening its screen; the bottom button offers the questions.
 */
public class RedNServiceActivity extends ALWBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_redn);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.redn_action_bar_fragment);
		bar.setTitle("红娘服务");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(AppResourceIds.user_info_btn_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The profile screen gets the current user under the userBase extra, the same way
				// the settings screen passes it.
				Intent intent = new Intent(mContext, CompleteInfoActivity.class);
				intent.putExtra("userBase", ALWApplication.getInstance().getCurrentUser());
				startActivity(intent);
			}
		});
		findViewById(AppResourceIds.user_info_btn_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, RedNQuestionsActivity.class));
			}
		});
		findViewById(AppResourceIds.user_info_btn_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MatcherConditionActivity.class));
			}
		});
		findViewById(AppResourceIds.redn_bottom_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RedNServiceQuestionDialog.getInstance().showDialog(getSupportFragmentManager(), mContext);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		User user = ALWApplication.getInstance().getCurrentUser();
		// With no current user every caption falls back: 0%, not answered, conditions not set. An
		// info level of 80 shows 资料完整度 80%.
		int level = user != null ? user.getInfoLevel() : 0;
		// The questions count as answered when the hobby list is non-empty, and the question
		// screen will not save without at least one hobby.
		boolean answered = user != null && user.getListHobby() != null && !user.getListHobby().isEmpty();
		((TextView) findViewById(AppResourceIds.user_info_text_1)).setText("资料完整度 " + level + "%");
		((TextView) findViewById(AppResourceIds.user_info_text_2)).setText(answered ? "红娘问题已回答" : "回答红娘问题，帮你找到合适的人");
		((TextView) findViewById(AppResourceIds.user_info_text_4_1)).setText(
				user != null && user.getMatcherInfo() != null ? "征友条件已设置" : "设置征友条件");
	}
}
