/*
 * Decides whether a message row or a profile view shows the other user's distance. Both entry
 * points first check a boolean resource switch. bindDistance acts only for a male current user and
 * gives way to a gift icon, a VIP icon or a badge. showDistance fills a view only while it is not
 * yet visible.
 */
package com.app.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.IdResources;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.base.util.text.StringUtils;

/**
 * 消息列表距离显示Helper
 */
public class MessageDistanceHelper {
    
    /**
     * 距离开关是否开启
     */
    private static boolean isDistanceShown() {
        ALWApplication app = ALWApplication.getInstance();
        return app.getResources().getBoolean(IdResources.personalLetterDistanceShow);
    }

    /**
     * 绑定距离
     */
    public static void bindDistance(MsgBox msgBox, View _iconVip, View badgeView, LinearLayout _ll_distance, TextView _tv_distance) {
        if (!isDistanceShown()) {
            return;
        }
        UserBase user = ALWApplication.getInstance().getCurrentUser();
        // A null user or a user who is not a boy sees no distance in the list.
        if (user != null && user.isBoy()) {
            String iconUrl = msgBox.getGiftIconUrl();
            // Type 13 with a gift icon keeps the slot for the gift, while a type 13 row without an
            // icon can still show distance.
            boolean isGift = msgBox.getType() == 13;
            boolean hasGiftIcon = !StringUtils.isEmpty(iconUrl);
            if (isGift && hasGiftIcon) {
                return;
            }
            // Distance takes the slot only when neither the VIP icon nor the badge is visible, so
            // the caller must set those visibilities before calling.
            if (_iconVip.getVisibility() == View.VISIBLE || badgeView.getVisibility() == View.VISIBLE) {
                return;
            }
            String distance = msgBox.getUserBase().getDistance();
            // An empty distance changes nothing; this method never hides the distance layout.
            if (!StringUtils.isEmpty(msgBox.getUserBase().getDistance())) {
                _ll_distance.setVisibility(View.VISIBLE);
                _tv_distance.setText(distance);
            }
        }
    }

    /**
     * 显示距离
     */
    public static void showDistance(View v, UserBase user) {
        // Once v and the switch pass, user must not be null. An already visible view is left
        // alone, so the text is written only when the view is first made visible.
        if (v != null && isDistanceShown() && !StringUtils.isEmpty(user.getDistance())
                && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
            TextView tvDistance = (TextView) v.findViewById(AppResourceIds.tv_distance);
            if (tvDistance != null) {
                tvDistance.setText(user.getDistance());
            }
        }
    }
}
