/*
 * Holds the views of one card so the adapter looks them up once at inflation and reads them back
 * from the view's tag when the card is reused.
 */
package com.app.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YuanFenFragment$FlingContainerAdapter$ViewHolder {

	ImageView head;
	ImageView video;
	TextView name;
	TextView age;
	TextView height;
	TextView constell;
	LinearLayout btn_video;
	LinearLayout btn_voice;
	LinearLayout btn_send;
	LinearLayout btn_gift;
    final YuanFenFragment$FlingContainerAdapter adapter;
	public YuanFenFragment$FlingContainerAdapter$ViewHolder(YuanFenFragment$FlingContainerAdapter adapter) {
		this.adapter = adapter;
    }
}
