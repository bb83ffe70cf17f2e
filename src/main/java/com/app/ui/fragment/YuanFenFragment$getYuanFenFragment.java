/*
 * Host activity callback that receives the fragment once its views are bound.
 */
package com.app.ui.fragment;

public interface YuanFenFragment$getYuanFenFragment {

	public void getFragment(YuanFenFragment fragment);

}
