/*
 * Receives the user id and name of the item whose see action was clicked.
 */
package com.app.widget.viewflow;

public interface OnSeeClickListener {

	public void onSeeClick(String userId, String userName);

}
