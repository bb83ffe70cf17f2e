package com.app.ui.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表行的控件（最近联系人、设置、推荐回复三个适配器共用）。
 */
class ViewHolder {
    ViewStub viewStubChat;
    ViewStub viewStubImmediately;
    TextView showTime;
    ImageView imgLook;
    ImageView userImg;
    TextView nickNameTextView;
    TextView descTextView;
    ImageView settingItemIcon;
    TextView settingItemName;
    TextView settingItemArrows;
    View settingItemDivider;
    TextView newVersion;
    TextView answer;
    TextView numberView;
}
