/*
 * Maps one row of the yy_db_headmenu table for a header notification, with its numeric type kept
 * as a string, a creation time, text, a JSON extra and a shown timestamp. The nested Tool class
 * drives it. save stores a push message and posts a show event, close records the time that
 * checkCloseTime compares against a 60-second window, and click marks the type read and opens the
 * screen for that type.
 */
package com.app.model.db;

import android.content.Context;
import android.content.Intent;

import com.app.ALWApplication;
import com.app.db.DbCallback;
import com.app.db.MessageDbManager;
import com.app.db.SaveCallback;
import com.app.event.HeadMenuCloseEvent;
import com.app.event.HeadMenuShowEvent;
import com.app.event.HeadMenuTypeEvent;
import com.app.event.TabSwitchEvent;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.base.util.Logger;
import com.base.util.db.orm.annotation.DbColumn;
import com.base.util.db.orm.annotation.DbTable;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

@DbTable(name = "yy_db_headmenu")
public class DBHeadMenu {
    @DbColumn(name = "type")
    private String type;
    private long time;
    private String text;
    private String extra;
    private long showTime;
    private boolean isUnread;

    public DBHeadMenu() {
    }

    /**
     * A new entry starts unread and unshown, with the int type stored as its decimal string.
     */
    public DBHeadMenu(int type, long time, String text, String extra) {
        this.type = String.valueOf(type);
        this.time = time;
        this.text = text;
        this.extra = extra;
        this.showTime = 0;
        this.isUnread = true;
    }

    public boolean isUnshow() {
        // Zero means never shown; setHasShown replaces it with the current time in milliseconds.
        return showTime < 1;
    }

    public void setHasShown() {
        this.showTime = System.currentTimeMillis();
    }

    public boolean isExpire() {
        // Type 1 never expires; any other type expires once more than 3,600,000 ms have passed
        // since time, e.g. an entry created two hours ago.
        return getTypeInt() != 1 && (System.currentTimeMillis() - time > 3600 * 1000);
    }

    public String getType() {
        return type;
    }

    public int getTypeInt() {
        // Throws NumberFormatException when type is null or not a decimal integer, which also
        // breaks isExpire and click.
        return Integer.valueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public static class Tool {
        public static void save(PushMsg pushMsg) {
            MessageDbManager.getInstance().save(pushMsg, new SaveCallback() {
                    @Override
                    public void onSaveOk() {
                        // Setting the close time to 0 makes checkCloseTime return false after a
                        // successful save.
                        ALWApplication.getInstance().setCloseTime(0L);
                        Logger.log("EventShowHeadMenu: 0");
                        if (ToastUtil.isRunningForeground()) {
                            // The show event is posted only when ToastUtil.isRunningForeground()
                            // returns true.
                            EventBus.getInstance().post(new HeadMenuShowEvent());
                        }
                    }
                });
        }

        public static boolean checkCloseTime() {
            // True for 60,000 ms after close(); with a close time of 0 the difference is the whole
            // current epoch time, so it is false.
            return System.currentTimeMillis() - ALWApplication.getInstance().getCloseTime() < 60 * 1000;
        }

        public static void show() {
        }

        public static void close() {
            // The time is stamped before posting, so any listener of the close event already sees
            // checkCloseTime as true.
            ALWApplication.getInstance().setCloseTime(System.currentTimeMillis());
            EventBus.getInstance().post(new HeadMenuCloseEvent());
        }

        public static void click(Context context, DBHeadMenu bean) {
            if (bean == null) {
                return;
            }
            final int type = bean.getTypeInt();

            // Type 1 skips read-marking; other types are marked read asynchronously, and
            // HeadMenuTypeEvent is posted only from the callback, so it may arrive after the
            // activity below has started.
            if (type != 1) {
                MessageDbManager.getInstance().readByType(type, new DbCallback<Void>() {
                        @Override
                        public void callBack(Void result) {
                            EventBus.getInstance().post(new HeadMenuTypeEvent(type));
                        }
                    });
            }
            switch (type) {
                case 2:
                case 7:
                    Intent intent2 = new Intent(context, SpaceNewActivity.class);
                    intent2.putExtra("userBase", new Gson().fromJson(bean.getExtra(), UserBase.class));
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
                    // that is not an Activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
                case 5:
                    Intent intent1 = new Intent(context, HomeActivity.class);
                    String extra = bean.getExtra();
                    // Type 5 starts nothing when extra is empty or parses to null.
                    if (!StringUtils.isEmpty(extra)) {
                        UserBase base = new Gson().fromJson(extra, UserBase.class);
                        if (base != null) {
                            intent1.putExtra("userBase", base);
                            intent1.putExtra("from", "adminMessage");
                            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    }
                    break;
                // Any type not listed in this switch gets only the read-marking above.
                case 1: //Tab切换到消息Tab
                    Intent intent4 = new Intent(context, HomeActivity.class);
                    intent4.putExtra("from", "showMsgTab");
                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                    EventBus.getInstance().post(new TabSwitchEvent(true, -1));
                    break;
            }

        }
    }
}
