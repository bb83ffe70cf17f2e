/*
 * Steps run in a fixed order with two early exits. Message boxes are saved whenever present. A
 * push without text stops there. A push with text is stored as a head-menu entry, and a foreground
 * app stops there too. Otherwise a status-bar notification is built whose tap opens HomeActivity
 * with the "showMsgTab" extra, and only while the keyguard is locked a popup activity is started
 * before the notification is posted.
 */
package com.app.receiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.ALWApplication;
import com.app.db.MessageDbManager;
import com.app.helper.MessageUtils;
import com.app.helper.ToastUtil;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.db.DBHeadMenu;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.WindowActivity;
import com.app.ui.activity.WindowTopActivity;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

/**
 * Shows a polled push: its message boxes are stored for the message tab; it is kept as a head-menu
 * entry (shown at once while the app is in front); while the app is in the background it also goes to
 * the status bar, opening the message tab, and over a locked screen it pops up: a member's card
 * (types 2 and 7) or the message.
 */
class PushNotifier {

    static void show(PushMsg pushMsg) {
        // The boxes are merged into a new empty list and that list is what gets saved; this
        // happens even when the push has no text.
        if (pushMsg.getListMsgBox() != null) {
            ArrayList<MsgBox> boxes = new ArrayList<MsgBox>();
            MessageUtils.mergeMessages(boxes, pushMsg.getListMsgBox());
            MessageDbManager.getInstance().saveMsgBoxes(boxes);
        }
        // With no text, nothing is shown or kept as a head-menu entry; only the boxes above were
        // stored.
        if (StringUtils.isEmpty(pushMsg.getText())) {
            return;
        }
        DBHeadMenu.Tool.save(pushMsg);
        // In the foreground the head-menu entry is enough, so no status-bar notification or popup
        // is made.
        if (ToastUtil.isRunningForeground()) {
            return;
        }
        Context app = ALWApplication.getInstance();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating the same "msg" channel again on
        // each push is allowed and leaves the existing one in place.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("msg", "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, "msg");
        } else {
            builder = new Notification.Builder(app);
        }
        Intent intent = new Intent(app, HomeActivity.class);
        intent.putExtra("from", "showMsgTab");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every push and only
        // replaces its extras.
        PendingIntent pi = PendingIntent.getActivity(app, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = pushMsg.getTitle();
        if (((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
            // A type 2 or 7 push without a UserBase falls back to the plain WindowActivity; for
            // example, type 7 with a null UserBase opens WindowActivity.
            boolean member = (pushMsg.getType() == 2 || pushMsg.getType() == 7) && pushMsg.getUserBase() != null;
            Intent popup = new Intent(app, member ? WindowTopActivity.class : WindowActivity.class)
                    .putExtra("userBase", pushMsg.getUserBase()).putExtra("text", title)
                    .putExtra("content", pushMsg.getText()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(popup);
        }
        // An empty title is replaced by the app's label; auto-cancel removes the notification once
        // it is tapped.
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(StringUtils.isEmpty(title) ? app.getApplicationInfo().loadLabel(app.getPackageManager()) : title)
                .setContentText(pushMsg.getText()).setContentIntent(pi).setAutoCancel(true);
        // The fixed id 1 makes each new push replace the previous notification instead of
        // stacking.
        nm.notify(1, builder.build());
    }
}
