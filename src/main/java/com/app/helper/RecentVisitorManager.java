/*
 * Drives the recent visitor popup for users of gender 0 when a resource switch allows it. init
 * stores the views and, while unseen visitor ids remain and no visitor is pending, schedules a
 * request three minutes out. The request runs through a Handler on the calling thread's looper and
 * asks HomeActivity to fetch a visitor. show places the popup above the tab bar and any greeting
 * popup, and its listener schedules the next request after each accept. onTabChanged hides the
 * popup on the message tab and restores it elsewhere.
 */
package com.app.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.ALWApplication;
import com.app.IdResources;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.widget.PopVisitView;
import com.app.widget.PopupSayHelloView;
import com.base.widget.TabFragment;

import java.util.ArrayList;

/**
 * 最近来访者管理
 */
public class RecentVisitorManager {
    /**
     * Visitor ids taken from the application in init. The field stays null when the feature is off
     * or the user's gender is not 0.
     */
    public ArrayList<String> visitors = null;
    private PopVisitView visitView;
    private TabFragment tabFragment;
    private PopupSayHelloView sayHelloView;
    public final long delayMillis = 1000 * 60;
    /**
     * True while the message tab is current; onTabChanged sets it.
     */
    public boolean hidden = false;
    public final int TYPE_RECENT = 1;
    public final int TYPE_CHAT = 2;
    /**
     * The user of the popup that was last accepted; openChat passes this user to the chat screen.
     */
    UserBase selectedUser = null;
    Context context;
    /**
     * Created lazily by scheduleShow. It is set back to null by cancelScheduled or after the last
     * visitor is accepted.
     */
    Handler handler = null;
    /**
     * Triggers the recent-visitor request; cancelScheduled sets it to null.
     */
    Runnable visitorRequestTask = new ScheduledShowTask(this);
    
    /**
     * 是否开启最近来访
     */
    private boolean isFeatureEnabled() {
        ALWApplication app = ALWApplication.getInstance();
        return app.getResources().getBoolean(IdResources.Recently_Visitor_Dialog);
    }

    /**
     * 初始化
     */
    public void init(Context context, PopVisitView visitView, TabFragment tabFragment, PopupSayHelloView sayHelloView) {
        this.context = context;
        this.visitView = visitView;
        this.tabFragment = tabFragment;
        this.sayHelloView = sayHelloView;
        // The views are stored even when the feature is off, so show still has them.
        if (!isFeatureEnabled()) {
            return;
        }
        final ALWApplication app = ALWApplication.getInstance();
        User user = app.getCurrentUser();
        // getCurrentUser must not return null here. Only users of gender 0 get visitor popups.
        if (user.getGender() == 0) {
            visitors = app.getVisitorIds();
            // An id must exist after the current index. With 4 ids and index 2, 3 < 4 holds; at
            // index 3 the check fails.
            boolean hasMore = visitors != null && visitors.size() > 0 && app.getVisitorIndex() + 1 < visitors.size();
            // A visitor that is already pending skips scheduling; onTabChanged shows it instead.
            if (hasMore && app.getRecentVisitor() == null) {
                scheduleShow(3);
            }
        }
    }

    /**
     * 安排延迟请求，单位为分钟
     */
    void scheduleShow(int delayMinutes) {
        if (handler == null) {
            handler = new Handler();
        }
        // Minutes become milliseconds in long arithmetic, so 3 gives 180000.
        handler.postDelayed(visitorRequestTask, delayMinutes * 60 * 1000L);
    }

    /**
     * 取消安排
     */
    public void cancelScheduled() {
        if (handler != null) {
            if (visitorRequestTask != null) {
                handler.removeCallbacks(visitorRequestTask);
                // After cancelling, visitorRequestTask is null, and a later scheduleShow would post
                // null.
                visitorRequestTask = null;
            }
            handler = null;
        }
    }

    /**
     * 显示来访者弹窗
     */
    public void show(UserBase user) {
        if (tabFragment != null) {
            // visitView must carry RelativeLayout params; its bottom margin lifts the popup above
            // the tab bar.
            RelativeLayout.LayoutParams layotParams = (RelativeLayout.LayoutParams) visitView.getLayoutParams();
            // A 10dp gap, converted to pixels, is kept above the tab bar.
            int margin = ToastUtil.dpToPx(10.0F);
            if (sayHelloView != null && sayHelloView.getVisibility() == View.VISIBLE) {
                // 已展示问候
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sayHelloView.getLayoutParams();
                // The threshold is tab height plus gap. With a 150px tab and a 30px gap it is 180.
                // A greeting margin of 400 puts the visitor popup at 180. A greeting margin of 180
                // stacks it higher, at 180 plus the greeting's height.
                if (params.bottomMargin > tabFragment.getTabHeight() + margin) {
                    layotParams.bottomMargin = tabFragment.getTabHeight() + margin;
                } else {
                    layotParams.bottomMargin = tabFragment.getTabHeight() + margin + sayHelloView.getHeight();
                }
            } else {
                // 未展示问候
                layotParams.bottomMargin = tabFragment.getTabHeight() + margin;
            }
            visitView.setLayoutParams(layotParams);
        }
        // The visitor is shown even without a TabFragment. Each call installs a fresh listener
        // bound to this user.
        visitView.showVisitor(user);
        visitView.setRecentlyVisitorListner(new RecentVisitorListener(this, user));
    }

    /**
     * Tab切换时处理
     */
    public void onTabChanged() {
        if (!isFeatureEnabled()) {
            return;
        }
        final ALWApplication app = ALWApplication.getInstance();
        User user = app.getCurrentUser();
        // Past this check, context must be a HomeActivity, because it is cast without a test.
        if (user.getGender() != 0) {
            return;
        }
        // The message tab is compared the same way in both checks in this method.
        boolean isMessageTab = ((HomeActivity) context).getCurrentTabId() == HomeActivity.TAB_MESSAGE;
        // A pending visitor is re-shown whenever the current tab is not the message tab, before
        // the visibility below is settled.
        if (app.getRecentVisitor() != null && !isMessageTab) {
            show(app.getRecentVisitor());
        }
        isMessageTab = ((HomeActivity) context).getCurrentTabId() == HomeActivity.TAB_MESSAGE;
        if (isMessageTab) {
            hidden = true;
            if (visitView.getVisibility() == View.VISIBLE) {
                visitView.setVisibility(View.GONE);
            }
        } else {
            hidden = false;
            // The popup's own needShow flag decides whether leaving the message tab brings it
            // back.
            if (visitView.needShow) {
                visitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 打开聊天页面
     */
    public void openChat() {
        Intent intent = new Intent(ALWApplication.getInstance(), MessageContentActivity.class);
        // Until a visitor is accepted, selectedUser is null and so is this extra.
        intent.putExtra("userBase", selectedUser);
        intent.putExtra("from", "recentlyVisitor");
        context.startActivity(intent);
    }

}
