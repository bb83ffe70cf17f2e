/*
 * Edits a greeting text kept in the preferences. The saved text fills the box on open, and submit
 * stores the trimmed text only when it isn't empty, then closes the screen.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.avatar.AppPreferences;
import com.app.helper.ToastUtil;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;

/** The member writes their own greeting text, kept in the preferences under KEY_CUSTOM_CALL. */
public class CustomCallActivity extends ALWBaseActivity {
	private static final String KEY_CUSTOM_CALL = "customCall";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.custom_call_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("自定义招呼");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final EditText edit = (EditText) findViewById(AppResourceIds.custom_call_edittext);
		String saved = AppPreferences.getInstance().getString(KEY_CUSTOM_CALL);
		// With nothing saved, the box keeps its layout default.
		if (saved != null) {
			edit.setText(saved);
		}
		findViewById(AppResourceIds.custom_call_submit_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means input of only spaces counts as empty. It is rejected with a
				// toast, the screen stays open and the old value is kept.
				String text = edit.getText().toString().trim();
				if (text.length() == 0) {
					ToastUtil.show("请输入招呼内容");
					return;
				}
				// The trimmed text is what gets stored, so leading and trailing spaces never reach
				// the preferences.
				AppPreferences.getInstance().saveString(KEY_CUSTOM_CALL, text);
				ToastUtil.show("保存成功");
				finish();
			}
		});
	}
}
