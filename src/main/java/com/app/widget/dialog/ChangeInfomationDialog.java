/*
 * The flag chooses the layout: change_nick_flag gets a text field, and any other flag gets one
 * picker filled by fillValues. Dictionary fields keep their pair list alongside the names, so OK
 * can return the whole pair. Preselection compares the incoming id, or the plain value, with pair
 * ids, or with the picker strings for numeric fields. OK dismisses and hands the flag and result
 * to the listener. Which of input, pairs or values is set decides the result type.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.data.DictionaryPool;
import com.app.model.IdNamePair;
import com.app.widget.pickerView.PickerView;

import java.util.List;

/**
 * Edits one profile field, named by its flag: the nickname is typed, height and weight are picked
 * from numbers (result a String), the other fields from their dictionary list (result an
 * IdNamePair). The current pick, or else the stored value, is preselected.
 */
public class ChangeInfomationDialog extends PickerDialog<OnCompleteListener> {
	private String flag;
	/**
	 * Non-null only for dictionary fields; onClick uses it to choose between returning a pair and
	 * returning a string.
	 */
	private List<IdNamePair> pairs;
	private String[] values;
	private PickerView picker;
	/**
	 * Non-null only for the nickname field; when set, the picker and value lists are never built.
	 */
	private EditText input;

	public static ChangeInfomationDialog newInstance(String flag, IdNamePair current, String value) {
		ChangeInfomationDialog dialog = new ChangeInfomationDialog();
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		bundle.putSerializable("current", current);
		bundle.putString("value", value);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		flag = getArguments().getString("flag");
		IdNamePair current = (IdNamePair) getArguments().getSerializable("current");
		// A current pair takes priority, and its id is matched, not its name. Otherwise the plain
		// value, e.g. "170" for height, is matched against the picker strings.
		String selected = current != null ? current.getId() : getArguments().getString("value");
		View v;
		int title;
		if ("change_nick_flag".equals(flag)) {
			v = inflater.inflate(LayoutIds.change_nick_dialog, container, false);
			input = (EditText) v.findViewById(AppResourceIds.et_input_dialog_content);
			input.setText(selected);
			title = ResourceIds.key_nick_name;
		} else {
			v = inflater.inflate(LayoutIds.new_age_picker_dialog_layout, container, false);
			title = fillValues(DictionaryPool.getInstance(getActivity()));
			// Falls back to the first entry when nothing matches.
			int index = 0;
			// If ids repeat, the last match wins.
			for (int i = 0; i < values.length; i++) {
				// pairs and values have the same length here, because values is built from pairs.
				String key = pairs != null ? pairs.get(i).getId() : values[i];
				if (key != null && key.equals(selected)) {
					index = i;
				}
			}
			picker = initPicker(v, AppResourceIds.number_picker_1, values, index);
		}
		return titled(v, title);
	}

	/** Fills values (and pairs for dictionary fields) for the flag; returns the title. */
	private int fillValues(DictionaryPool pool) {
		// Numeric fields return early and leave pairs null.
		if ("change_height_flag".equals(flag)) {
			values = numbers(140, 220);
			return ResourceIds.key_height;
		} else if ("change_weight_flag".equals(flag)) {
			values = numbers(60, 200);
			return ResourceIds.key_weight;
		}
		int title;
		if ("change_xl_flag".equals(flag)) {
			pairs = pool.getDiplomaList();
			title = ResourceIds.key_education;
		} else if ("change_work_flag".equals(flag)) {
			pairs = pool.getWorkList();
			title = ResourceIds.key_work;
		} else if ("change_role_flag".equals(flag)) {
			pairs = pool.getRoleList();
			title = ResourceIds.key_role;
		} else if ("change_income_flag".equals(flag)) {
			pairs = pool.getIncomeList();
			title = ResourceIds.key_income;
		} else if ("change_marr_flag".equals(flag)) {
			pairs = pool.getMaritalStatusList();
			title = ResourceIds.key_marriage;
		} else if ("change_charm_flag".equals(flag)) {
			pairs = pool.getCharmList();
			title = ResourceIds.key_charm;
		} else if ("change_liverel_flag".equals(flag)) {
			pairs = pool.getParentsLiveWithList();
			title = ResourceIds.key_partent;
		} else if ("change_other_love_flag".equals(flag)) {
			pairs = pool.getYiDiLianList();
			title = ResourceIds.key_other_space_love;
		} else if ("change_ch_flag".equals(flag)) {
			pairs = pool.getChildStatusList();
			title = ResourceIds.key_child;
		} else if ("change_love_opposite_flag".equals(flag)) {
			pairs = pool.getILikeTypeList();
			title = ResourceIds.key_like_oppisition;
		} else if ("change_blood_flag".equals(flag)) {
			pairs = pool.getBloodTypeList();
			title = ResourceIds.key_blood;
		} else if ("change_housing_situation_flag".equals(flag)) {
			pairs = pool.getHousingList();
			title = ResourceIds.key_house_state;
		} else {
			pairs = pool.getSexList();
			title = ResourceIds.key_sex;
		}
		// The picker shows names; each id stays in pairs at the same index.
		values = new String[pairs.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = pairs.get(i).getName();
		}
		return title;
	}

	@Override
	public void onClick(View v) {
		Object result;
		// Trimmed text, which may be empty.
		if (input != null) {
			result = input.getText().toString().trim();
		} else if (pairs != null) {
			// The picker's value is used directly as an index into the arrays the picker was built
			// from.
			result = pairs.get(picker.getValue());
		} else {
			result = values[picker.getValue()];
		}
		dismiss();
		if (listener != null) {
			listener.onComplete(flag, result);
		}
	}
}
