/*
 * Binds five switches to integer preferences. Switch i uses the key avoid_interference_(i+1),
 * shows on only when the stored value is 1, and writes 1 or 0 back on every toggle.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.avatar.AppPreferences;
import com.app.ui.ALWBaseActivity;
import com.base.ui.fragment.ActionBarFragment;

/** Do-not-disturb switches, each kept in the preferences as "avoid_interference_N" (1 = on). */
public class AvoidInterferenceActivity extends ALWBaseActivity {
	/**
	 * Order matters: the position in this array gives the key suffix, so the first id maps to
	 * avoid_interference_1 and the fifth to avoid_interference_5.
	 */
	private static final int[] SWITCHES = {AppResourceIds.avoid_interference_sv_1, AppResourceIds.avoid_interference_sv_2,
			AppResourceIds.avoid_interference_sv_3, AppResourceIds.avoid_interference_sv_4, AppResourceIds.avoid_interference_sv_5};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.avoid_interference_layout);
		ActionBarFragment bar = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(AppResourceIds.action_bar_fragment);
		bar.setTitle("免打扰设置");
		bar.setLeftButton(DrawableResources.btn_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final AppPreferences prefs = AppPreferences.getInstance();
		for (int i = 0; i < SWITCHES.length; i++) {
			// A fresh final key on each pass lets every listener write its own preference.
			final String key = "avoid_interference_" + (i + 1);
			CompoundButton button = (CompoundButton) findViewById(SWITCHES[i]);
			// Any stored value other than 1, including a key never written, shows the switch off.
			// The state is set before the listener is attached, so loading it writes nothing back.
			button.setChecked(prefs.readInt(key) == 1);
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton b, boolean checked) {
					prefs.writeInt(key, checked ? 1 : 0);
				}
			});
		}
	}
}
