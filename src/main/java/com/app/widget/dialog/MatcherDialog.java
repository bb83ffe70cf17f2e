/*
 * Range picker built on PickerDialog. Two pickers share one value list whose index 0 is the
 * no-limit entry, and each starts on the value passed in. OK reports the pair through the
 * listener, echoing the tag back.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.AppResourceIds;
import com.app.R;
import com.app.ResourceIds;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.widget.pickerView.PickerView;

/**
 * Picks an age ("change_age_range", 18-65) or height ("change_height_range", 140-220 cm) range for
 * the search conditions. Each end may be "no limit" (MatcherConditionActivity.CONDITION_NO_LIMIT);
 * both ends come back as Strings, the lower first.
 */
public class MatcherDialog extends PickerDialog<MatcherCompleteListener> {
	private String[] values;
	private PickerView startPicker;
	private PickerView endPicker;

	public static MatcherDialog newInstance(String tag, String start, String end) {
		MatcherDialog dialog = new MatcherDialog();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putString("start", start);
		bundle.putString("end", end);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.matcher_range_dialog, container, false);
		boolean age = "change_age_range".equals(getArguments().getString("tag"));
		// Any tag other than the age one gets the height list. Age gives 48 numbers, so values
		// holds 49 entries.
		String[] numbers = age ? numbers(18, 65) : numbers(140, 220);
		values = new String[numbers.length + 1];
		values[0] = MatcherConditionActivity.CONDITION_NO_LIMIT;
		System.arraycopy(numbers, 0, values, 1, numbers.length);
		startPicker = initPicker(v, AppResourceIds.number_picker_1, values, indexOf(getArguments().getString("start")));
		endPicker = initPicker(v, R.id.number_picker_2, values, indexOf(getArguments().getString("end")));
		return titled(v, age ? ResourceIds.search_condition_age_text1 : ResourceIds.search_condition_height_text1);
	}

	/** The index of the selected number, 0 ("no limit") when it is none of them. */
	private int indexOf(String selected) {
		// Starting at 0 makes unknown or null input select no limit. For age, "25" gives index 8
		// (25 - 18 + 1).
		int index = 0;
		for (int i = 1; i < values.length; i++) {
			if (values[i].equals(selected)) {
				index = i;
			}
		}
		return index;
	}

	@Override
	public void onClick(View v) {
		int start = startPicker.getValue();
		int end = endPicker.getValue();
		// Swaps only when both ends are numbers. For age, start index 10 ("27") and end index 3
		// ("20") are reported as "20", "27". A no-limit end is never moved.
		if (start > 0 && end > 0 && start > end) {
			int lower = end;
			end = start;
			start = lower;
		}
		// The dialog is dismissed even when no listener is set.
		dismiss();
		if (listener != null) {
			listener.onComplete(getArguments().getString("tag"), values[start], values[end]);
		}
	}
}
