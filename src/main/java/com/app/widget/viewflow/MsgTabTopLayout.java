/*
 * Header strip for the message list that inflates a two-tab layout, shows either the follow tab or
 * the dynamic tab according to a selected flag, and attaches click listeners to both. The static
 * helpers each build a fresh instance and attach it either as a ListView header or as a child of a
 * given LinearLayout. Both do nothing while the static switch is off, and print any exception
 * instead of propagating it.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.AppResourceIds;
import com.app.LayoutIds;

/**
 * 消息框顶部，关注和动态切换的tab
 */
public class MsgTabTopLayout extends LinearLayout {

    /**
     * Static and private, so one value gates both attach helpers for every caller at once.
     */
    private static boolean enabled = true; // 动态开关

    private LinearLayout followLayout;
    private View followLine;
    private LinearLayout dynamicLayout;
    private View dynamicLine;


    public MsgTabTopLayout(Context context, int selected) {
        super(context);
        setupViews(context, selected);
    }


    private void setupViews(Context context, int selected) {

        setOrientation(LinearLayout.VERTICAL);

        View customView = View.inflate(context, LayoutIds.msg_listview_top_layout, null);
        addView(customView);

        followLayout = (LinearLayout) customView.findViewById(AppResourceIds.ll_me_item_follow);
        followLine = customView.findViewById(AppResourceIds.line_me_item_follow);

        dynamicLayout = (LinearLayout) customView.findViewById(AppResourceIds.ll_me_item_dynamic);
        dynamicLine = customView.findViewById(AppResourceIds.line_me_item_dynamic);

        // selected 1 shows only the follow tab and its underline; any other value, such as 0 or 2,
        // shows only the dynamic tab and its underline.
        if (selected == 1) {
            followLayout.setVisibility(View.VISIBLE);
            dynamicLayout.setVisibility(View.GONE);

            followLine.setVisibility(View.VISIBLE);
            dynamicLine.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.GONE);
            dynamicLayout.setVisibility(View.VISIBLE);

            followLine.setVisibility(View.GONE);
            dynamicLine.setVisibility(View.VISIBLE);
        }

        followLayout.setOnClickListener(new FollowClickListener(this, context));
        dynamicLayout.setOnClickListener(new DynamicClickListener(this, context));
    }


    public static void attachAsHeader(ListView listView, int selected) {

        try {
            if (enabled) {
                MsgTabTopLayout view = new MsgTabTopLayout(listView.getContext(), selected);
                // Full width, with height wrapping the inflated content; AbsListView.LayoutParams
                // is the type a ListView uses for its header views.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                // The view passed here is the one just created, so a header attached by an earlier
                // call stays in place and each call adds one more.
                listView.removeHeaderView(view);
                listView.addHeaderView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void attachTo(LinearLayout propsMessageLayout, int selected) {

        try {
            if (enabled) {
                MsgTabTopLayout view = new MsgTabTopLayout(propsMessageLayout.getContext(), selected);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);

                // Appended after any existing children with nothing removed first, so each call
                // adds another strip.
                propsMessageLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
