/*
 * List adapter for a row of seven sign-in cells. Cells at positions below the signed count get the
 * signed background and the rest get the unsigned one. Each row is inflated once and then reuses a
 * SignViewHolder stored in the view's tag.
 */
package com.app.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;

public class SignAdapter extends BaseAdapter {
	final SignDialog dialog;
	int signedCount = 0;

	public SignAdapter(SignDialog dialog) {
		this.dialog = dialog;
	}

	public void setSignedCount(int count) {
		signedCount = count;
	}

	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SignViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(dialog.getActivity()).inflate(LayoutIds.item_sign, null);
			holder = new SignViewHolder(dialog);
			holder.signStateView = (ImageView)view.findViewById(AppResourceIds.ivSignState);
			view.setTag(holder);
		} else {
			holder = (SignViewHolder) view.getTag();
		}
		// For example, a signed count of 3 marks positions 0, 1 and 2 as signed and 3 to 6 as
		// unsigned.
		if (position < signedCount) {
			holder.signStateView.setBackgroundResource(DrawableResources.btn_sign_shappe);
		} else {
			holder.signStateView.setBackgroundResource(DrawableResources.btn_unsign_shappe);
		}
		return view;
	}
}
