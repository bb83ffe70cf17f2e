/*
 * When the data changes, finds the adapter position of the child at currentBufferIndex again, then
 * rebuilds the flow with refreshViews.
 */
package com.app.widget.viewflow;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {

final ViewFlow flow;
	
	ViewFlowDataObserver(ViewFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onChanged() {
		View view = flow.getChildAt(flow.currentBufferIndex);
		if (view != null) {
			for (int i = 0; i < flow.adapter.getCount(); i++) {
				// If no item matches, or there is no child, the previous index is kept.
				if (view.equals(flow.adapter.getItem(i))) {
					flow.currentAdapterIndex = i;
					break;
				}
			}
		}
		flow.refreshViews();
	}

	@Override
	public void onInvalidated() {

	}
}
