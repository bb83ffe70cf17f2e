/*
 * Shows five dictionary-backed questions as rows of tappable answer views and keeps each choice as
 * the view's selected state. On save, it turns the selected views back into dictionary ids for an
 * UploadMyInfoRequest. onCreate must fill options before any click, because select, chosen and
 * save all index it by question and answer position. The request's result comes back through the
 * ApiListener callbacks, which update the current user and close the screen on success.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.api.RequestManager;
import com.app.data.DictionaryPool;
import com.app.helper.ToastUtil;
import com.app.model.IdNamePair;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ApiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The matchmaker's five questions (marital status, hobbies, character, role, liked type), their
 * answers taken from the dictionary; saving sends them as the member's profile.
 */
public class RedNQuestionsActivity extends ALWBaseActivity implements ApiListener {
	/**
	 * Row q holds the answer views of question q, in the same order as the entries of
	 * options.get(q): view a shows dictionary entry a, and on save it stands for that entry.
	 */
	private static final int[][] ANSWERS = {
			{AppResourceIds.rednquestions_q1_answner1, AppResourceIds.rednquestions_q1_answner2, AppResourceIds.rednquestions_q1_answner3},
			{AppResourceIds.rednquestions_q2_answer_1, AppResourceIds.rednquestions_q2_answer_2, AppResourceIds.rednquestions_q2_answer_3,
					AppResourceIds.rednquestions_q2_answer_4, AppResourceIds.rednquestions_q2_answer_5, AppResourceIds.rednquestions_q2_answer_6,
					AppResourceIds.rednquestions_q2_answer_7, AppResourceIds.rednquestions_q2_answer_8, AppResourceIds.rednquestions_q2_answer_9},
			{AppResourceIds.rednquestions_q3_answer_1, AppResourceIds.rednquestions_q3_answer_2, AppResourceIds.rednquestions_q3_answer_3,
					AppResourceIds.rednquestions_q3_answer_4, AppResourceIds.rednquestions_q3_answer_5, AppResourceIds.rednquestions_q3_answer_6,
					AppResourceIds.rednquestions_q3_answer_7, AppResourceIds.rednquestions_q3_answer_8, AppResourceIds.rednquestions_q3_answer_9},
			{AppResourceIds.rednquestions_q4_answner1, AppResourceIds.rednquestions_q4_answner2, AppResourceIds.rednquestions_q4_answner3,
					AppResourceIds.rednquestions_q4_answner4, AppResourceIds.rednquestions_q4_answner5, AppResourceIds.rednquestions_q4_answner6},
			{AppResourceIds.rednquestions_q5_answner1, AppResourceIds.rednquestions_q5_answner2, AppResourceIds.rednquestions_q5_answner3,
					AppResourceIds.rednquestions_q5_answner4, AppResourceIds.rednquestions_q5_answner5}};
	/** Questions 2 and 3 take several answers. */
	private static final boolean[] MULTI = {false, true, true, false, false};
	/**
	 * Dictionary lists filled in onCreate, one per question, in the same order as the ANSWERS
	 * rows. An entry may be null, in which case every view of that question is hidden.
	 */
	private final List<List<IdNamePair>> options = new ArrayList<List<IdNamePair>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_rednquestions);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.rednquestions_action_bar_fragment);
		bar.setTitle("红娘问题");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DictionaryPool pool = DictionaryPool.getInstance(this);
		// The add order must match the ANSWERS rows: marital status, hobbies, character, role,
		// liked type.
		options.add(pool.getMaritalStatusList());
		options.add(pool.getHobbyList());
		options.add(pool.getCharacterList());
		options.add(pool.getRoleList());
		options.add(pool.getILikeTypeList());
		for (int q = 0; q < ANSWERS.length; q++) {
			final int question = q;
			List<IdNamePair> list = options.get(q);
			for (int a = 0; a < ANSWERS[q].length; a++) {
				TextView answer = (TextView) findViewById(ANSWERS[q][a]);
				// Views beyond the dictionary list are hidden and get no listener, so they can
				// never be selected and chosen never reads past the list; with 7 hobbies, views 8
				// and 9 of question 2 disappear.
				if (list == null || a >= list.size()) {
					answer.setVisibility(View.GONE);
					continue;
				}
				answer.setText(list.get(a).getName());
				answer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						select(question, v);
					}
				});
			}
		}
		findViewById(AppResourceIds.rednquestions_answner_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/**
	 * For a single-answer question every view is cleared first, so the toggle below reads false
	 * and always selects the tapped view. Tapping the current answer therefore keeps it chosen
	 * rather than clearing it. Multi-answer questions just flip the tapped view.
	 */
	private void select(int question, View answer) {
		if (!MULTI[question]) {
			for (int id : ANSWERS[question]) {
				mark(findViewById(id), false);
			}
		}
		mark(answer, !answer.isSelected());
	}

	/**
	 * The selected flag is what chosen reads back; the background is only its visible sign, an
	 * opaque colour when selected and fully transparent otherwise.
	 */
	private static void mark(View view, boolean selected) {
		view.setSelected(selected);
		view.setBackgroundColor(selected ? 0xff5cacee : 0x00000000);
	}

	/** Ids of the chosen answers of one question. */
	private ArrayList<Integer> chosen(int question) {
		// Reads the selected flag of each view and maps its position to the dictionary id, so
		// selected views at positions 0 and 2 yield the ids of entries 0 and 2.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int a = 0; a < ANSWERS[question].length; a++) {
			if (findViewById(ANSWERS[question][a]).isSelected()) {
				ids.add(Integer.valueOf(options.get(question).get(a).getId()));
			}
		}
		return ids;
	}

	private void save() {
		// Stops at the first unanswered question, numbered from 1 in the toast: an empty answer
		// for question 3 shows 请回答第3题 and sends nothing. A question whose list was null can never
		// pass this check.
		for (int q = 0; q < ANSWERS.length; q++) {
			if (chosen(q).isEmpty()) {
				ToastUtil.show("请回答第" + (q + 1) + "题");
				return;
			}
		}
		UploadMyInfoRequest request = new UploadMyInfoRequest();
		// get(0) cannot fail here because the loop above proved every list non-empty, and a
		// single-answer question holds exactly one id.
		request.setMaritalStatus(chosen(0).get(0));
		request.setListHobby(chosen(1));
		request.setListDisposition(chosen(2));
		request.setRole(chosen(3).get(0));
		request.setiLikeType(chosen(4).get(0));
		RequestManager.getInstance().send(request, UploadMyInfoResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在保存...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		UploadMyInfoResponse response = (UploadMyInfoResponse) object;
		// A returned user means the save worked, and it replaces the application's current user so
		// other screens see the new answers.
		if (response.getUser() != null) {
			ALWApplication.getInstance().setCurrentUser(response.getUser());
			ToastUtil.show("保存成功");
			finish();
		} else {
			ToastUtil.show(!TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : "保存失败");
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		dismissLoadingDialog();
		ToastUtil.show(!TextUtils.isEmpty(strMsg) ? strMsg : "保存失败");
	}
}
