/*
 * Puts a placeholder pair at index 0, followed by every province from DictionaryPool. Their names
 * go into one picker, with the placeholder labelled "不限制". The province whose id matches the
 * passed one is preselected, and OK reports the pair at the picked index.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.data.DictionaryPool;
import com.app.model.IdNamePair;
import com.app.widget.pickerView.PickerView;

import java.util.ArrayList;

/**
 * Picks a province for the search conditions; the first entry, "不限制", comes back as a pair with
 * id "0" and an empty name. Only the province is picked: city and area come back null.
 */
public class ChangeResidenceDialog extends PickerDialog<ResidenceCompleteListener> {
	private ArrayList<IdNamePair> provinces;
	private PickerView picker;

	public static ChangeResidenceDialog newInstance(String tag, IdNamePair province, IdNamePair city) {
		ChangeResidenceDialog dialog = new ChangeResidenceDialog();
		Bundle bundle = new Bundle();
		bundle.putString("tag", tag);
		bundle.putSerializable("province", province);
		bundle.putSerializable("city", city);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.change_matcher_province, container, false);
		provinces = new ArrayList<IdNamePair>();
		// The placeholder keeps picker positions and list indices aligned: position 0 is the
		// no-limit choice.
		provinces.add(new IdNamePair("0", ""));
		provinces.addAll(DictionaryPool.getInstance(getActivity()).getProvinces());
		IdNamePair current = (IdNamePair) getArguments().getSerializable("province");
		String[] names = new String[provinces.size()];
		// Falls back to the placeholder when there is no passed province or no match.
		int index = 0;
		for (int i = 0; i < names.length; i++) {
			names[i] = i == 0 ? "不限制" : provinces.get(i).getName();
			// Index 0 is skipped, so a passed pair with id "0" reaches the placeholder only
			// through the fallback.
			if (i > 0 && current != null && provinces.get(i).getId().equals(current.getId())) {
				index = i;
			}
		}
		picker = initPicker(v, AppResourceIds.number_picker_province, names, index);
		return titled(v, ResourceIds.search_condition_area_text1);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			// City and area are passed as null because only a province is picked here.
			listener.onComplete(provinces.get(picker.getValue()), null, null);
		}
	}
}
