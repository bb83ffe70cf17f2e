/*
 * Item callback that also receives its owning ViewFlow and the item's bounds.
 */
package com.app.widget.viewflow;

public interface ViewFlowItemLayoutCallback extends ViewFlowItemCallback {

	/**
	 * 设置ViewFlow
	 */
	public void setViewFlow(ViewFlow flow);

	/**
	 * 设置子项的边界尺寸
	 */
	public void setItemBounds(int left, int top, int right, int bottom);

}
