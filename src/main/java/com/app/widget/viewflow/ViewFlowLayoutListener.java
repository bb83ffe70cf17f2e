/*
 * After the next global layout, removes the listener held in the flow's globalLayoutListener field
 * and selects currentAdapterIndex.
 */
package com.app.widget.viewflow;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

final ViewFlow flow;
	
	ViewFlowLayoutListener(ViewFlow flow) {
		this.flow = flow;
	}
	
	@Override
	public void onGlobalLayout() {
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.globalLayoutListener);
		flow.setSelection(flow.currentAdapterIndex);
	}
}
