/*
 * Caches the sign-state image of one sign cell so reused rows skip the lookup.
 */
package com.app.widget.dialog;

import android.widget.ImageView;

class SignViewHolder {
	final SignDialog dialog;
	ImageView signStateView;
	
	SignViewHolder(SignDialog dialog){
		this.dialog = dialog;
	}
}
