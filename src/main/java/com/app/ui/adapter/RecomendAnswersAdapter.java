/*
 * Shows a numbered list of answer strings, labelling each row with its position plus one, so
 * position 0 reads "1". setData appends without refreshing the view, while clearData empties the
 * list and notifies the list view.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

import java.util.ArrayList;

public class RecomendAnswersAdapter extends BaseAdapter {
	
	private Context mContext;
	ArrayList<String> listAnswer = new ArrayList<String>();

	public RecomendAnswersAdapter(Context context){
		this.mContext = context;
	}
	
	public void setData(ArrayList<String> list) {
		// A null list makes addAll throw NullPointerException, and the caller must trigger the
		// redraw after adding.
		listAnswer.addAll(list);
	}

	public void clearData() {
		listAnswer.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (listAnswer != null) ? listAnswer.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; getView reads rows by position straight from listAnswer instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, LayoutIds.msg_recommend_item, null);
			viewHolder.answer = (TextView) convertView
					.findViewById(AppResourceIds.qa_answers_item_tv);
			viewHolder.numberView = (TextView) convertView
					.findViewById(AppResourceIds.number_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (listAnswer != null && listAnswer.size() > 0) {
			String answ = listAnswer.get(position);
			viewHolder.answer.setText(answ);
			viewHolder.numberView.setText(String.valueOf(position + 1));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView answer, numberView;
	}
}
