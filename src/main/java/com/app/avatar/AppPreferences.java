/*
 * Reads and writes app settings in the default shared preferences of the application context,
 * through one lazily created instance. Each getter fetches the preferences anew and returns a
 * fixed default when its key was never written. Each setter opens a fresh editor, writes one value
 * and commits it synchronously, returning the commit result. Some accessors first check the
 * preferences or editor for null and fall back to a default or false, while others call straight
 * through. A per-user list of target ids is stored as one '+'-joined string, read back through
 * splitIds before addHandWritingTargetUserId appends to it.
 */
package com.app.avatar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.app.ALWApplication;
import com.app.model.User;
import com.base.BasePreferences;
import com.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AppPreferences extends BasePreferences {
    private static AppPreferences instance;
    private static String imageUrlKey = "imageUrl";

    /**
     * Creates the instance on the first call and returns that same object afterwards; it keeps no
     * stored values of its own, because every accessor reads the preferences again.
     */
    public static AppPreferences getInstance() {
        if (instance == null)
            instance = new AppPreferences();

        return instance;
    }

    /**
     * Returns a new editor on each call, so each setter commits only its own change; the result is
     * null only when getPrefs gives null, and the null-checking setters then return false.
     */
    private SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.edit();
        }
        return null;
    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance());
    }


    //key为getMessageTime，参数为消息请求时间
    private final String messageTimeKey = "getMessageTime";

    /**
     * Returns 0 both when the key is absent and when no preferences are available, so a stored 0
     * cannot be told apart from a missing value.
     */
    public int readInt(String key) {
        int value = 0;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getInt(key, value);
        }
        return value;
    }

    /**
     * The commit result is returned when an editor exists; otherwise the boxed false set up front
     * is returned.
     */
    public Boolean writeInt(String key, int value) {
        Boolean result = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putInt(key, value).commit();
        }
        return result;
    }

    /**
     * Defaults to the string "0" rather than an empty string, so callers that parse it as a number
     * get zero before anything is stored.
     */
    public String getMessageTime() {
        String value = "0";
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getString(messageTimeKey, value);
        }
        return value;
    }

    public boolean setMessageTime(String value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(messageTimeKey, value).commit();
        }
        return false;
    }

    //key为getMessageBoxId，参数为消息盒子id
    private final String messageBoxIdKey = "getMessageBoxId";

    public String getMessageBoxId() {
        String value = "0";
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getString(messageBoxIdKey, value);
        }
        return value;
    }

    public boolean setMessageBoxId(String value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(messageBoxIdKey, value).commit();
        }
        return false;
    }

    private final String newMessagePushKey = "isOpenNewMessagePush";

    /**
     * The two fallbacks differ: false when the key was never written, but true when no preferences
     * are available.
     */
    public boolean isOpenNewMessagePush() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.getBoolean(newMessagePushKey, false);
        } else {
            return true;
        }
    }

    public boolean setOpenNewMessagePush(boolean opened) {
        boolean result = false;
        // The stack trace is captured here, so index 0 is this method and index 1 is its caller,
        // whose file, method and line are logged.
        if (Logger.DEBUG) {
            StackTraceElement[] mStackTraceElement = new Throwable().getStackTrace();
            String logInfo = String.format("[%s] %s", mStackTraceElement[1].getFileName()
                    + "->" + mStackTraceElement[1].getMethodName() + "->"
                    + mStackTraceElement[1].getLineNumber() + ":",
                    "AlarmReceiver setOpenLoopPush == "
                            + opened);
            Logger.debug(logInfo);
        }
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            result = editor.putBoolean(newMessagePushKey, opened).commit();
        }
        return result;
    }

    private final String shortcutCreatedKey = "isShortcutCreated_v1_2_0";

    public boolean isShortcutCreated() {
        boolean created = false;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            created = prefs.getBoolean(shortcutCreatedKey, created);
        }
        return created;
    }

    public boolean setShortcutCreated(boolean created) {
        boolean result = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            result = editor.putBoolean(shortcutCreatedKey, created).commit();
        }
        return result;
    }

    private final String showAsk4InfoKey = "isShowAsk4Info";

    public boolean isShowAsk4Info() {
        boolean show = false;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            show = prefs.getBoolean(showAsk4InfoKey, show);
        }
        return show;
    }

    public boolean setShowAsk4Info(boolean show) {
        boolean result = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            result = editor.putBoolean(showAsk4InfoKey, show).commit();
        }
        return result;
    }

    private final String initClientKey = "initClient";

    /**
     * Returns true both when the key is absent and when no preferences are available, so it reads
     * false only after false has been committed.
     */
    public boolean isInitClient() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            return prefs.getBoolean(initClientKey, true);
        } else {
            return true;
        }
    }

    public boolean setInitClient(boolean openPushService) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putBoolean(initClientKey, openPushService).commit();
        } else {
            return false;
        }
    }

    private final String ringToneKey = "ringTone";

    /**
     * Returns true by default when the key is absent, but false when no preferences are available.
     */
    @Override
    public boolean isRingTone() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null)
            return prefs.getBoolean(ringToneKey, true);
        else
            return false;
    }

    private final String newMailVibrateKey = "newMailVibrate";

    @Override
    public boolean isNewMailVibrate() {
        SharedPreferences prefs = getPrefs();
        if (prefs != null)
            return prefs.getBoolean(newMailVibrateKey, true);
        else
            return false;
    }

    public boolean setNewMailVibrate(boolean vibrate) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putBoolean(newMailVibrateKey, vibrate).commit();
        }
        return false;
    }

    /** Width of the screen in pixels. */
    public int getScreenWidth() {
        return ALWApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Side in pixels of a member photo in a row of three. */
    public int getImageSize() {
        // Integer division truncates: a 1080-pixel-wide screen gives 360, and so does 1081 or
        // 1082.
        return getScreenWidth() / 3;
    }

    private final String openPushKey = "isOpenPush";

    private final String lastSessionIdKey = "lastSessionId";

    private final String nearbyLmsgEnterHintKey = "nearby_lmsg_enter_hint";

    private final String nearbyLmsgCardHintKey = "nearby_lmsg_card_hint";

    private final String nearbyLmsgCardFinishHintKey = "nearby_lmsg_card_finish_hint";

    private final String nearbySendLmsgFirstKey = "nearby_send_lmsg_first";

    private final String nearbyLmsgCardKey = "nearby_lmsg_card";

    private final String lastLoginTimeKey = "lastLoginTime";

    /**
     * Returns an empty string when the key is absent or no preferences are available.
     */
    public String getLastLoginTime() {
        String lastLoginTime = "";
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            lastLoginTime = prefs.getString(lastLoginTimeKey, lastLoginTime);
        }
        return lastLoginTime;
    }

    public boolean setLastLoginTime(String lastLoginTime) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(lastLoginTimeKey,
                    lastLoginTime).commit();
        } else {
            return false;
        }
    }

    private final String bgLoopTimeKey = "bgLoopTime";
    private final String loopTimeKey = "loopTime";
    private final String videoLoopTimeKey = "videoLoopTime";
    private final String videoMessageTimeKey = "getVideoMessageTime";
    private final String videoMessageBoxIdKey = "getVideoMessageBoxId";
    /**
     * The defaults come to 60 for the foreground and video loops and 900 for the background loop;
     * the getters return them for missing keys, and the setters store them in place of 0.
     */
    private final long defaultLoopTime = 1 * 60;
    private final long defaultBgLoopTime = 15 * 60;

    private final String foregroundKey = "isForeground";

    private final String pullTimeKey = "getPullTime";

    private final String expirationTimeKey = "expirationTime";
    private final String stopTimeKey = "stopTime";

    private final String welcomeImgKey = "welcomeImg";

    /**
     * This and the following welcome-guide, image-url, stop-time, expiration and loop accessors
     * use getPrefs or getEditor without a null check. The guide flags default to true, so a guide
     * counts as shown until false is committed.
     */
    public boolean isShowWelcomeGuide() {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean("showWelcomeGuide_v1", true);
    }

    public boolean isShowWelcomeGuideApp() {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean("showWelcomeGuideAPP", true);
    }

    /**
     * Writes the same literal key that isShowWelcomeGuideApp reads; the two strings must stay
     * identical for the flag to round-trip.
     */
    public boolean setShowWelcomeGuideApp(boolean b) {
        SharedPreferences.Editor editor = getEditor();
        return editor.putBoolean("showWelcomeGuideAPP", b).commit();
    }

    public boolean isShowWelcomeVideoGuide() {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean("showWelcomeVideoGuide_v1", true);
    }

    public boolean setShowWelcomeVideoGuide(boolean b) {
        SharedPreferences.Editor editor = getEditor();
        return editor.putBoolean("showWelcomeVideoGuide_v1", b).commit();
    }

    /**
     * Uses the static imageUrlKey and returns an empty string when nothing has been stored.
     */
    public String getImageUrl() {
        SharedPreferences sp = getPrefs();
        return sp.getString(imageUrlKey, "");
    }

    public boolean setImageUrl(String imageUrl) {
        SharedPreferences.Editor editor = getEditor();
        return editor.putString(imageUrlKey, imageUrl).commit();
    }

    /**
     * Returns 0 until a stop time has been written.
     */
    public int getStopTime() {
        SharedPreferences sp = getPrefs();
        return sp.getInt(stopTimeKey, 0);
    }

    public boolean setStopTime(int value) {
        SharedPreferences.Editor editor = getEditor();
        return editor.putInt(stopTimeKey, value).commit();
    }

    public String getExpirationTime() {
        SharedPreferences sp = getPrefs();
        String value = sp.getString(expirationTimeKey, "");
        return value;
    }

    public boolean setExpirationTime(String value) {
        SharedPreferences.Editor editor = getEditor();
        return editor.putString(expirationTimeKey, value).commit();
    }

    public long getBgLoopTime() {
        return getPrefs().getLong(bgLoopTimeKey, defaultBgLoopTime);
    }

    public boolean setBgLoopTime(long value) {
        // A 0 argument is replaced with the background default, so setBgLoopTime(0) stores 900;
        // any other value, negative ones included, is stored unchanged.
        if (value == 0) {
            value = defaultBgLoopTime;
        }
        SharedPreferences.Editor editor = getEditor();
        return editor.putLong(bgLoopTimeKey, value).commit();
    }

    /**
     * Returns 60 when the key is absent; setLoopTime likewise turns 0 into 60.
     */
    public long getLoopTime() {
        return getPrefs().getLong(loopTimeKey, defaultLoopTime);
    }

    public boolean setLoopTime(long value) {
        if (value == 0) {
            value = defaultLoopTime;
        }
        SharedPreferences.Editor editor = getEditor();
        return editor.putLong(loopTimeKey, value).commit();
    }

    /**
     * Shares defaultLoopTime with the foreground loop, so an unset video loop time also reads as
     * 60.
     */
    public long getVideoLoopTime() {
        return getPrefs().getLong(videoLoopTimeKey, defaultLoopTime);
    }

    public boolean setVideoLoopTime(long value) {
        if (value == 0) {
            value = defaultLoopTime;
        }
        SharedPreferences.Editor editor = getEditor();
        return editor.putLong(videoLoopTimeKey, value).commit();
    }


    //Message tags
    public String getVideoMessageTime() {
        // Mirrors getMessageTime under a separate key, with the same "0" default.
        String value = "0";
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getString(videoMessageTimeKey, value);
        }
        return value;
    }

    public boolean setVideoMessageTime(String value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(videoMessageTimeKey, value).commit();
        }
        return false;
    }

    public String getVideoMessageBoxId() {
        String value = "0";
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            value = prefs.getString(videoMessageBoxIdKey, value);
        }
        return value;
    }

    public boolean setVideoMessageBoxId(String value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(videoMessageBoxIdKey, value).commit();
        }
        return false;
    }


    //保存字符串数据
    public void saveString(String key, String string) {
        // The commit result is discarded, so a failed write goes unreported to the caller.
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, string);
        editor.commit();
    }


    //获取字符串数据
    public String getString(String key) {
        // Returns null for a missing key, unlike the typed getters, which return "" or "0".
        SharedPreferences mySharePerferences = getPrefs();
        return mySharePerferences.getString(key, null);
    }

    private final String newCommentIdKey = "newCommentId";

    public boolean setNewCommentId(String value) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(newCommentIdKey, value).commit();
        }
        return false;
    }

    private final String newestThingIdKey = "newest_thing_id";

    public boolean setNewestThingId(String val) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(newestThingIdKey, val).commit();
        }
        return false;
    }

    private final String msgBoxTweetLastIdKey = "msg_box_tweet_last_id";

    private final String keyFregmentFristCome = "keyNearbyFregmentFristCome";

    private final String keyNewThingFregmentFristCome = "keyNewThingFregmentFristCome";

    /** The height in pixels kept for the new-thing page on its first visit; 0 until stored. */
    public int getNewThingFragmentFirstCome() {
        // Returns 0 both when no value has been stored and when no preferences are available.
        SharedPreferences prefs = getPrefs();
        return prefs != null ? prefs.getInt(keyNewThingFregmentFristCome, 0) : 0;
    }

    private final String alipayEnabledKey = "isAlipayEnabled";

    /** Whether Alipay is offered to pay with. */
    public boolean isAlipayEnabled() {
        SharedPreferences prefs = getPrefs();
        // True only when preferences exist and the key is absent or holds true; with no
        // preferences the result is false.
        return prefs != null && prefs.getBoolean(alipayEnabledKey, true);
    }

    private final String showSayhelloDialogKey = "isShowMsgSetSayhelloDialog";

    public boolean isShowSayhelloDialog() {
        boolean result = false;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            result = prefs.getBoolean(showSayhelloDialogKey, result);
        }
        return result;
    }

    public boolean setShowSayhelloDialog(boolean result) {
        boolean success = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            success = editor.putBoolean(showSayhelloDialogKey, result).commit();
        }
        return success;
    }

    private final String showMatchingDialogKey = "isShowMatchingDialog";

    private final String tweetTimeDayKey = "tweetTimeDay";

    private final String tweetTimeYearKey = "tweetTimeYear";

    private final String provinceIdKey = "provinceId";

    /**
     * A provinceId of 0 is refused and false is returned, so an earlier stored province is never
     * overwritten with 0.
     */
    public boolean setProvinceId(int provinceId) {
        boolean result = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor != null && provinceId != 0) {
            result = editor.putInt(provinceIdKey, provinceId).commit();
        }
        return result;
    }

    private final String handWritingTargetUserIdPrefix = "handWritingLetterTargetUserId_";

    /**
     * Reads the current user's stored list, then either stores targetId alone or appends it when
     * it is not yet present. Example: with "12+34" stored, adding "56" commits "12+34+56", while
     * adding "34" writes nothing and returns false.
     */
    public boolean addHandWritingTargetUserId(String targetId) {
        Logger.log("test", "addHandWritingLetterTargetUserId()");
        boolean committed = false;
        SharedPreferences.Editor editor = getEditor();
        if (editor == null) {
            return committed;
        }
        List<String> ids = getHandWritingTargetUserIds();
        // save
        String targetValue;
        // ids is null when nothing is stored, because splitIds returns null rather than an empty
        // list for a null or all-empty string.
        if (ids == null || ids.size() <= 0) {
            targetValue = targetId;
            Logger.log("test", "新规保存: " + targetValue);
            committed = editor.putString(buildTargetUserIdKey(), targetValue)
                    .commit();
        } else {
            // The contains check keeps each id at most once in the stored string.
            if (!ids.contains(targetId)) {
                ids.add(targetId);
                targetValue = joinIds(ids);
                if (!TextUtils.isEmpty(targetValue)) {
                    Logger.log("test", "追加保存: " + targetValue);
                    committed = editor.putString(buildTargetUserIdKey(), targetValue)
                            .commit();
                }
            }
        }
        return committed;
    }

    /**
     * Starts from an empty list but replaces it with the result of splitIds, so callers get null
     * whenever the key is absent; the empty list comes back only when no preferences are
     * available.
     */
    public List<String> getHandWritingTargetUserIds() {
        Logger.log("test", "getHandWritingLetterTargetUserIds()");
        List<String> list = new ArrayList<String>();
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            String id = sp.getString(buildTargetUserIdKey(), null);
            Logger.log("test", "savedIds: " + id);
            list = splitIds(id);
        }
        return list;
    }

    // 生成当前用户对应的key
    private String buildTargetUserIdKey() {
        String targetId;
        // The key depends on the signed-in user, so each user keeps a separate list. Without a
        // current user the key ends in "0", and that state shares a single list.
        User user = ALWApplication.getInstance().getCurrentUser();
        if (user != null) {
            targetId = handWritingTargetUserIdPrefix + user.getId();
        } else {
            targetId = handWritingTargetUserIdPrefix + "0";
        }
        Logger.log("test", "generateTargetId(): " + targetId);
        return targetId;
    }

    // target连接成字符串
    private String joinIds(List<String> ids) {
        // Appends '+' after every id and then removes the final one: ["12", "34"] builds "12+34+"
        // and returns "12+34". A null or empty list returns null.
        String list = null;
        if (ids != null && ids.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String id : ids) {
                buffer.append(id);
                buffer.append("+");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            list = buffer.toString();
        }
        return list;
    }

    // 从字符串中提取target
    private List<String> splitIds(String mid) {
        List<String> list = null;

        if (mid != null) {
            // The '+' is escaped because split takes a regular expression. Empty pieces are
            // dropped, so "12++34" yields [12, 34], and a string with no non-empty piece gives
            // null.
            String[] ids = mid.split("\\+");
            if (ids != null && ids.length > 0) {
                List<String> list2 = new ArrayList<String>();
                for (String id : ids) {
                    if (!TextUtils.isEmpty(id)) {
                        list2.add(id);
                    }
                }
                if (list2.size() > 0) {
                    list = list2;
                }
            }
        }
        return list;
    }

    private final String tanchuIdKey = "tanchuid";

    /**
     * The key is "show_butler" followed by the action, so each action has its own flag; only true
     * is ever written here.
     */
    public void setShowButler(String action) {
        SharedPreferences.Editor editor = getEditor();
	    if (editor != null)
		    editor.putBoolean("show_butler" + action, true).commit();
    }

    /**
     * Reads the same per-action key and defaults to false, so it turns true only after
     * setShowButler has run for that action.
     */
    public boolean isShowButler(String action) {
        SharedPreferences sp = getPrefs();
        return sp.getBoolean("show_butler" + action, false);
    }

    private final String showButlerKey = "show_butler";

    /**
     * slipDialogKey is declared further down, but instance field initializers run during
     * construction, so the key is set before any method can be called. Returns "" by default.
     */
    public String getSlipDialog() {
        String slipDialog = "";
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            slipDialog = sp.getString(slipDialogKey, slipDialog);
        }
        return slipDialog;
    }

    public boolean setSlipDialog(String dialog) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(slipDialogKey, dialog).commit();
        }
        return false;
    }

    private final String slipDialogKey = "show_slipDialog";

    /**
     * Returns 0 when the key is absent; this getter and its setter call getPrefs and getEditor
     * without a null check.
     */
    public int getXgOpenState() {
        return getPrefs().getInt(xgOpenKey, 0);
    }

    public boolean setXgOpenState(int state) {
        return getEditor().putInt(xgOpenKey, state).commit();
    }

    private final String xgOpenKey = "isopenxg";

    /**
     * Returns an empty string until a token has been stored.
     */
    public String getXgToken() {
        String token = "";
        SharedPreferences sp = getPrefs();
        if (sp != null) {
            token = sp.getString(xgTokenKey, token);
        }
        return token;
    }

    public boolean setXgToken(String token) {
        SharedPreferences.Editor editor = getEditor();
        if (editor != null) {
            return editor.putString(xgTokenKey, token).commit();
        }
        return false;
    }

    private final String xgTokenKey = "xgtoken";
}
