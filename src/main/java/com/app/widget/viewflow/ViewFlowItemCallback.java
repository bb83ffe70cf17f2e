package com.app.widget.viewflow;

import android.view.View;

/**
 * ViewFlow子视图需要实现的接口
 */
public interface ViewFlowItemCallback {

	/**
	 * 绑定数据
	 */
	public void onItemBind(View view, int position);

}
