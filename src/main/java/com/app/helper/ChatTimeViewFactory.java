/*
 * Builds a centered chat time label in code. The result is a full-width row holding a small white
 * caption drawn on the chat time background.
 */
package com.app.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.DrawableResources;

/**
 * 聊天时间View构建工厂
 */
public class ChatTimeViewFactory {

    /**
     * 创建时间View
     */
    public static View createTimeView(Context context, String msgTime) {
        LinearLayout parentView = new LinearLayout(context);
        parentView.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp, so the visible spacing changes with screen
        // density.
        parentView.setPadding(40, 20, 40, 30);
        // The row carries AbsListView layout params, the type a ListView or GridView parent
        // expects for its item views.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        parentView.setLayoutParams(params);
        TextView textView = new TextView(context);
        textView.setBackgroundResource(DrawableResources.message_chat_time_bg);
        textView.setPadding(8, 8, 8, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setText(msgTime);
        textView.setTextColor(Color.parseColor("#ffffff"));
        // The size is given in sp, so it follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        parentView.addView(textView);
        return parentView;
    }
}
