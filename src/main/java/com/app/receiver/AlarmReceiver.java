/*
 * Drives the app's polling by chaining one-shot alarms: each alarm broadcast comes back to this
 * receiver, which re-arms the same alarm and then sends a request, so a chain keeps running until
 * its alarm is cancelled. There are three chains, each with its own action and request code:
 * message polling, a 60-second push-registration check, and video-call message polling.
 * Connectivity and boot broadcasts restart the chains, and the no-network case turns the
 * message-push flag off so that the next connection re-arms message polling. Replies arrive in
 * onSuccess, which saves the server's last time and box id as the cursor for the next request,
 * then shows a notification or opens the call screen.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.ALWApplication;
import com.app.api.RequestManager;
import com.app.event.FlagHolder;
import com.app.helper.EventBus;
import com.app.helper.ToastUtil;
import com.app.avatar.AppPreferences;
import com.app.model.MsgBox;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetVideoLoopMsgResponse;
import com.app.push.PushRegistrar;
import com.app.ui.activity.CallChatActivity;
import com.base.util.Logger;
import com.base.util.http.ApiListener;
import com.base.util.file.FileLogger;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver implements ApiListener {

    /**
     * Saved on every onReceive and read later by handleVideoLoopResponse to start the call screen;
     * it stays null until the first broadcast arrives.
     */
    private static Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        String action = intent.getAction();
        if (Logger.DEBUG) {
            Logger.debug("loop","AlarmReceiver action "+action);
            FileLogger.write("AlarmReceiver action "+action);
        }
        if (Logger.DEBUG) {
            Logger.debug("loop","AlarmReceiver 应用是否前台显示："+ToastUtil.isRunningForeground());
        }

        AppPreferences appPrefs = AppPreferences.getInstance();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cmgr.getActiveNetworkInfo();
            // Turning the flag off here is what makes the check below re-arm message polling once
            // a network returns.
            if (info == null || !info.isAvailable()) {
                if (Logger.DEBUG) {
                    Logger.debug("loop","网络状态已经改变，没有可用网络");
                }
                appPrefs.setOpenNewMessagePush(false);
                return;
            }
            if (Logger.DEBUG) {
                String name = info.getTypeName();
                Logger.debug("loop","当前网络名称：" + name);
            }

            Logger.info("loop","isOpenLoopPush()：" + appPrefs.isOpenNewMessagePush());
            // Arms message polling only when the flag is off, then sets the flag, so repeated
            // connectivity broadcasts don't each reset that timer; the other two chains are
            // re-armed every time.
            if (!appPrefs.isOpenNewMessagePush()) {
                scheduleLoopAlarm();
                appPrefs.setOpenNewMessagePush(true);
            }
            scheduleNearbyLoop();
            scheduleVideoLoop();
        }

        if (Logger.DEBUG) {
            Logger.debug("loop","AlarmReceiver 是否开启轮询取信isOpenLoopPush："
                    + appPrefs.isOpenNewMessagePush());
            FileLogger.write("AlarmReceiver 是否开启轮询取信isOpenLoopPush："
                    + appPrefs.isOpenNewMessagePush());
        }

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            scheduleLoopAlarm();
            scheduleNearbyLoop();
            scheduleVideoLoop();
            // 启动用于保活的服务
             Intent forkIntent = new Intent("org.alw.start.fork");
             // DfReceiver handles this action by sending its restart broadcast and starting
             // ProcessKeeper.
             context.sendBroadcast(forkIntent);
        } else if ("com.base.LOOP_NOTIFICATION".equals(action)) {
            if (Logger.DEBUG) {
                FileLogger.write("执行轮询start");
            }
            Logger.info("loop","执行轮询start");
            // Because the alarm is re-armed before the request is sent, the chain continues even
            // if the request fails, since onFailure only logs.
            scheduleLoopAlarm();
            requestLoopNotification();
        } else if ("com.base.LOOP_NEARBY".equals(action)) {
            Logger.info("PushSDK","再次开启推送服务轮询");
            AlarmReceiver.scheduleNearbyLoop();
            int isOpenXG = AppPreferences.getInstance().getXgOpenState();
            Logger.info("PushSDK","isOpenXG:" + isOpenXG);
            // Push registration runs only when the stored state is exactly 1; the 60-second chain
            // keeps running either way.
            if (isOpenXG == 1) {
                Logger.info("PushSDK","开启信鸽推送服务");
                PushRegistrar.register();
            }
        } else if ("com.base.VIDEO_MSG_LOOP".equals(action)) {
            Logger.info("loop","执行轮询VideoMsgLoop");
            // The video chain also re-arms first, using the interval stored at this moment.
            scheduleVideoLoop();
            requestVideoLoopMessages();
        }
    }

    public static void scheduleNearbyLoop() {
        Logger.info("PushSDK","开启守护推送轮询");
        ALWApplication app = ALWApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(app, AlarmReceiver.class);
        intent.setAction("com.base.LOOP_NEARBY");
        // Alarms set through a PendingIntent with the same class, action and request code replace
        // one another, so repeated calls keep one pending alarm per chain; 0x1e is this chain's
        // code.
        PendingIntent sender = PendingIntent.getBroadcast(app, 0x1e, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake a sleeping device, so the alarm fires at the first wake after the
        // minute has passed.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 60, sender);

    }

    public static void scheduleVideoLoop() {

        long interval = AppPreferences.getInstance().getVideoLoopTime();
        Logger.info("loop","VideoLoopTime()：" + interval);
        ALWApplication app = ALWApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(app, AlarmReceiver.class);
        intent.setAction("com.base.VIDEO_MSG_LOOP");
        PendingIntent sender = PendingIntent.getBroadcast(app, 0x32, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The stored interval is in seconds: a value of 15 gives a trigger 15,000 ms from now.
        long triggerAtTime = System.currentTimeMillis() + 1000 * interval;
        am.set(AlarmManager.RTC, triggerAtTime, sender);
    }

    public static void cancelVideoLoop() {

        Context context = ALWApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        intent.setAction("com.base.VIDEO_MSG_LOOP");
        // Must use the same class, action and request code 0x32 as scheduleVideoLoop; otherwise
        // cancel would not match the pending alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0x32, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public static void scheduleLoopAlarm() {
        AppPreferences appPrefs = AppPreferences.getInstance();

        Logger.info("loop","getLoopTime()：" + appPrefs.getLoopTime());
        Logger.info("loop","getBgLoopTime()：" + appPrefs.getBgLoopTime());
        // Foreground and background use separate stored intervals, read at each scheduling, so the
        // period follows the app's state at the last re-arm.
        long interval = ToastUtil.isRunningForeground() ? appPrefs.getLoopTime() : appPrefs
                .getBgLoopTime();
        scheduleNotificationLoop(interval);
    }

    public static void scheduleNotificationLoop(long interval) {

        Context context = ALWApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        intent.setAction("com.base.LOOP_NOTIFICATION");

        if (Logger.DEBUG) {
            // Element 1 of a fresh stack trace is the caller of this method, which is logged to
            // show who re-armed the loop.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            Logger.log("loop",
                    String.format(
                            "[%s] %s",
                            elements[1].getFileName() + "->" + elements[1].getMethodName() + "->"
                                    + elements[1].getLineNumber() + ":", "AlarmReceiver action "
                                    + intent.getAction() + ", interval " + interval
                                    + ", isRunningForeground "
                                    + ToastUtil.isRunningForeground()));
            FileLogger.write("AlarmReceiver action " + intent.getAction() + ", interval " + interval
                    + ", isRunningForeground " + ToastUtil.isRunningForeground());
        }

        // Request code 0x14 is shared with cancelNotificationLoop, so both address the same alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0x14, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 获得AlarmManager对象
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 设置定时器在一段时间后执行
        long triggerAtTime = System.currentTimeMillis() + 1000 * interval;
        alarmMgr.set(AlarmManager.RTC, triggerAtTime, sender);
    }

    /**
     * Called by DfReceiver on uninstall and before each manual poll; it matches
     * scheduleNotificationLoop's class, action and code 0x14.
     */
    public static void cancelNotificationLoop() {

        if (Logger.DEBUG) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            Logger.log("loop",
                    String.format("[%s] %s", elements[1].getFileName() + "->"
                            + elements[1].getMethodName() + "->" + elements[1].getLineNumber()
                            + ":", "AlarmReceiver stopNotificationAlarm 关闭轮询 "));
            FileLogger.write("AlarmReceiver stopNotificationAlarm 关闭轮询 ");
        }

        Context context = ALWApplication.getInstance();

        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        intent.setAction("com.base.LOOP_NOTIFICATION");

        PendingIntent sender = PendingIntent.getBroadcast(context, 0x14, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 获得AlarmManager对象
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 取消
        alarmMgr.cancel(sender);
    }

    public static void pollLoopMessages() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        ALWApplication app = ALWApplication.getInstance();
        long lastLoopTime = app.getLastLoopTime();
        if (Logger.DEBUG) {
            Logger.log("loop","上一次刷新轮询消息时间：" + lastLoopTime);
            FileLogger.write("上一次刷新轮询消息时间：" + lastLoopTime);
        }
        // Throttles manual polls to one per 2000 ms: with the last poll at 10,000 and now at
        // 11,500, the 1,500 ms gap skips the request.
        if (System.currentTimeMillis() - app.getLastLoopTime() < 2000L) {
            if (Logger.DEBUG) {
                Logger.log("loop","距离上次请求轮询时间小于：2000");
                FileLogger.write("距离上次请求轮询时间小于：2000");
            }
        } else {
            // Cancels the pending alarm, requests at once with the first argument fixed at 1, then
            // re-arms, so the next alarm comes a full interval after this poll.
            AlarmReceiver.cancelNotificationLoop();
            app.setLastLoopTime(System.currentTimeMillis());
            GetLoopMsgRequest request = new GetLoopMsgRequest(1, appPrefs.getMessageBoxId(),
                    appPrefs.getMessageTime());
            // The reply goes to a separate LoopListener instead of this receiver, since this
            // method is static.
            RequestManager.getInstance().send(request, GetLoopMsgResponse.class, new LoopListener());
            AlarmReceiver.scheduleLoopAlarm();
        }
    }

    private void requestLoopNotification() {
        AppPreferences appPrefs = AppPreferences.getInstance();
        if (Logger.DEBUG) {
            Logger.info("loop","是否开启轮询推送："+appPrefs.isOpenNewMessagePush());
            FileLogger.write("是否开启轮询推送："+appPrefs.isOpenNewMessagePush());
        }
        // Sends only when the push flag is on; the caller has already re-armed the alarm either
        // way. The first argument is 1 in the foreground and 2 in the background.
        if (appPrefs.isOpenNewMessagePush()) {
            GetLoopMsgRequest request = new GetLoopMsgRequest(
                    ToastUtil.isRunningForeground() ? 1 : 2, appPrefs.getMessageBoxId(), appPrefs.getMessageTime());
            RequestManager.getInstance().send(request, GetLoopMsgResponse.class, this);
        }
    }

    private void requestVideoLoopMessages() {
        AppPreferences appPrefs = AppPreferences.getInstance();

        GetLoopMsgRequest request = new GetLoopMsgRequest(
                ToastUtil.isRunningForeground() ? 1 : 2, appPrefs.getVideoMessageBoxId(),
                appPrefs.getVideoMessageTime());
        // This receiver is the listener, so the result comes back through onSuccess.
        RequestManager.getInstance().send(request, GetVideoLoopMsgResponse.class, this);
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Routes by API name; any other name is ignored.
        if ("/msg/getLoopMsg".equals(apiName)) {
            handleLoopResponse(apiName, object);
        } else if ("/msg/getVideoLoopMsg".equals(apiName)) {
            handleVideoLoopResponse(apiName, object);
        }
    }

    private void handleVideoLoopResponse(String apiName, Object object) {
        if (object instanceof GetLoopMsgResponse) {
            GetLoopMsgResponse response = (GetLoopMsgResponse) object;
            AppPreferences appPrefs = AppPreferences.getInstance();

            String lastMsgTime = response.getLastTime();
            // The cursor advances only on non-empty values, so a reply without them keeps the
            // previous time and box id for the next request.
            if (!StringUtils.isEmpty(lastMsgTime)) {
                appPrefs.setVideoMessageTime(lastMsgTime);
            }
            String msgBoxId = response.getLastMsgBoxId();
            if (!StringUtils.isEmpty(msgBoxId)) {
                appPrefs.setVideoMessageBoxId(msgBoxId);
            }

            ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
            if (listMsgBox == null || listMsgBox.size() <= 0) {
                return;
            }
            // 只处理第一条视频通话消息
            for (MsgBox msgbox : listMsgBox) {
                // Stops at the first message of type 12; if that message has no user, it returns
                // without opening anything.
                if (12 == msgbox.getMsgType()) {
                    UserBase userBase = msgbox.getUserBase();
                    if (userBase == null) {
                        return;
                    }
                    // NEW_TASK is needed because the context comes from a receiver rather than an
                    // activity; nothing opens when the call screen is already running.
                    if (mContext!=null&&!ToastUtil.isActivityRunning(CallChatActivity.class)) {
                        Logger.info("loop","跳转视频通话页面:" + userBase.getNickName());
                        Intent segmentIntent = new Intent(mContext, CallChatActivity.class);
                        segmentIntent.putExtra("userBase", userBase);
                        segmentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(segmentIntent);
                    }
                    return;
                }
            }

        }
    }

    /**
     * Static and package-visible, so it uses no instance state. It saves the cursor, refreshes
     * unread counts only while the app is in the foreground, and builds a PushMsg from the
     * response, which is always passed to PushNotifier.show, even when there are no message boxes.
     */
    static void handleLoopResponse(String apiName, Object object) {
        if (object instanceof GetLoopMsgResponse) {
            GetLoopMsgResponse response = (GetLoopMsgResponse) object;
            AppPreferences appPrefs = AppPreferences.getInstance();

            String lastMsgTime = response.getLastTime();

            // The same cursor rule as the video handler, applied to the message keys.
            if (!StringUtils.isEmpty(lastMsgTime)) {
                appPrefs.setMessageTime(lastMsgTime);
            }
            String msgBoxId = response.getLastMsgBoxId();
            if (!StringUtils.isEmpty(msgBoxId)) {
                appPrefs.setMessageBoxId(msgBoxId);
            }
            if (ToastUtil.isRunningForeground()) {
                int tweetUnreadNum = response.getTweetMsgUnreadNum();
                if (Logger.DEBUG) {
                    Logger.log("tweetMsgUnreadNum: " + tweetUnreadNum);
                }
                ALWApplication.getInstance().setTweetMsgUnreadNum(tweetUnreadNum);
                // 更新消息、tab未读数量
                int msgUnreadNum = response.getFriendMsgUnreadNum();
                if (Logger.DEBUG) {
                    Logger.log("friendMsgUnreadNum: " + msgUnreadNum);
                }
                // A friend count of -1 skips the FlagHolder event but is still stored as the
                // unread count.
                if (msgUnreadNum != -1) {
                    EventBus.getInstance().post(new FlagHolder(true));
                }
                ALWApplication.getInstance().setFriendMsgUnreadNum(msgUnreadNum);
            }

            ArrayList<MsgBox> listMsgBox = response.getListMsgBox();
            PushMsg pushMsg = new PushMsg();
            if (listMsgBox != null && listMsgBox.size() > 0) {
                pushMsg.setListMsgBox(listMsgBox);
                // Only type 5 also gets the first box as its single message.
                if (response.getType() == 5) {
                    pushMsg.setMsgBox(listMsgBox.get(0));
                }
            }
            pushMsg.setNewReplyMsg(response.getNewReplyMsg());
            pushMsg.setText(response.getText());
            pushMsg.setTitle(response.getTitle());
            pushMsg.setType(response.getType());
            pushMsg.setUrl(response.getUrl());
            pushMsg.setUserBase(response.getUserBase());
            pushMsg.setCode(response.getCode());
            // 更新type
            pushMsg.setMsgType(response.getMsgType());
            pushMsg.setIconUrl(response.getIconUrl());
            PushNotifier.show(pushMsg);

        }
        if (Logger.DEBUG) {
            Logger.warn("loop","onSuccess apiName " + apiName + ", object " + object);
            FileLogger.write("onSuccess apiName "+apiName+", object "+object);
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        // Failures are only logged; the alarm chains were re-armed before the request, so polling
        // retries at the next interval.
        if (Logger.DEBUG) {
            Logger.warn("loop","onFailure apiName " + apiName + ", strMsg " + strMsg);
            FileLogger.write("onFailure apiName "+apiName+", strMsg "+strMsg);
        }
    }

}
