/*
 * Holds app-wide state in the single Application object. That state is the signed-in user and the
 * membership checks derived from it, the config whose push settings are copied into preferences,
 * and a per-user match cache kept both in memory and as a JSON file. It also holds the last
 * location fix and assorted counters and screen hand-offs. onCreate must run first, since it
 * publishes the instance that getInstance returns and creates the location client that
 * registerCallback uses. Location fixes flow from the client into onLocation, which stores them
 * and passes them to one-shot callbacks and long-lived listeners. setYuanfenCache and
 * saveYuanfenList write the match cache, getYuanfenCache reads it lazily, and loadYuanfenPage and
 * loadYuanfen serve it.
 */
package com.app;

import com.app.model.AdapterModeMember;
import com.app.avatar.AppPreferences;
import com.app.model.LocationInfo;
import com.app.model.PushCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.Yuanfen;
import com.app.model.response.GetYuanfenResponse;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.app.ui.AppVersion;
import com.base.BaseApplication;
import com.base.location.LocationListener;
import com.base.util.file.FileLogger;
import com.base.util.image.AppImageLoader;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** The app: the logged-in user and session state, the cached config, location and counters. */
public class ALWApplication extends BaseApplication {
    /** What the app's voice is doing: recording, playing or nothing. */
    public enum VoiceState {
        /**
         * VOICE_IDLE is the starting value held by voiceState.
         */
        VOICE_IDLE, VOICE_RECORDING_NORMAL, VOICE_PLAYING
    }

    /** Rows of two members in one page of the match cache. */
    private static final int YUANFEN_PAGE_ROWS = 10;
    /**
     * Used for both reading and writing the cache file, so the round trip keeps non-ASCII text
     * intact.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Null until onCreate runs; getInstance returns whatever is set here.
     */
    private static ALWApplication instance;

    /**
     * Built on first use by getImageLoader on top of the request queue of BaseApplication.
     */
    private AppImageLoader imageLoader;
    private final AppVersion version = new AppVersion();
    /**
     * Also keys the cache file: yuanfenFile uses its id, so changing the user switches which file
     * getYuanfenCache reads.
     */
    private User currentUser;
    private boolean loggedIn;
    private GetConfigInfoResponse configInfo;
    private GetRegisterQAResponse registerQA;
    /**
     * In-memory copy of the first match page; null means getYuanfenCache will try the per-user
     * file.
     */
    private GetYuanfenResponse yuanfen;
    /**
     * Flat list of cached rows across pages that loadYuanfenPage and loadYuanfen read; final, so
     * it is only cleared and refilled, never replaced.
     */
    private final ArrayList<AdapterModeMember> yuanfenList = new ArrayList<AdapterModeMember>();
    private LocationInfo locationInfo;
    private LocationClient locationClient;
    /**
     * One-shot listeners: emptied each time a fix arrives.
     */
    private final List<LocationListener> locationCallbacks = new ArrayList<LocationListener>();
    /**
     * Long-lived listeners held through weak keys, so a listener nothing else references can drop
     * out without being removed.
     */
    private final Set<LocationListener> locationListeners =
            Collections.newSetFromMap(new WeakHashMap<LocationListener, Boolean>());
    private VoiceState voiceState = VoiceState.VOICE_IDLE;
    private int uploadFlag = 1;
    private int signPosition = -1;
    private int guideState;
    private ArrayList<UserBase> listMembers;
    private ArrayList<String> listChatUserIds;
    private int chatIndex;
    private int visitorIndex;
    private UserBase recentVisitor;
    private int isShowSayHelloButlerDialog;
    private int sayHelloCount;
    private int immediatelyUnreadCount = -1;
    private int tweetMsgUnreadNum;
    private int friendMsgUnreadNum;
    private long closeTime;
    private long lastLoopTime;
    private boolean locationPrompt;
    private String webUrl;

    public static ALWApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the location client starts, so code reached from the first fix finds
        // the instance through getInstance.
        instance = this;
        locationClient = new LocationClient(this);
        // Every fix the client reports goes through onLocation; the listener is registered before
        // start so no fix is missed.
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
        // Nothing in this class stops the client, so fixes keep arriving for the life of the
        // process.
        locationClient.start();
    }

    public AppImageLoader getImageLoader() {
        // Created on the first call and reused afterwards.
        if (imageLoader == null) {
            imageLoader = new AppImageLoader(getRequestQueue());
        }
        return imageLoader;
    }

    public AppVersion getVersion() {
        return version;
    }

    public String getAppName() {
        // Reads the label declared for the application, so it follows the installed app's
        // localised name.
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The logged-in user's role flag: "1" is a role (operator) account. */
    public boolean isRoleMode() {
        // With no user, every check here returns false; the role is compared as the string "1".
        return currentUser != null && "1".equals(currentUser.getRole());
    }

    /** The logged-in user bought the VIP service. */
    public boolean isVip() {
        return currentUser != null && currentUser.getIsVipUser() == 1;
    }

    /** The logged-in user is a paying member: VIP or monthly. */
    public boolean isMember() {
        // && binds tighter than ||, so this reads: VIP, or (a user exists and is monthly).
        return isVip() || currentUser != null && currentUser.getIsMonthly() == 1;
    }

    public VoiceState getVoiceState() {
        return voiceState;
    }

    public void setVoiceState(VoiceState voiceState) {
        this.voiceState = voiceState;
    }

    /** 1 while men without a head photo are asked to upload one. */
    public int getUploadFlag() {
        return uploadFlag;
    }

    /** Day of the sign-in dialog to show, -1 for none. */
    public int getSignPosition() {
        return signPosition;
    }

    public void setSignPosition(int signPosition) {
        this.signPosition = signPosition;
    }

    /** 1 when women are guided to the red-envelope service after PK. */
    public int getGuideState() {
        return guideState;
    }

    public GetConfigInfoResponse getConfigInfo() {
        return configInfo;
    }

    /** Keeps the config; its push part sets the poll intervals and the XG switch. */
    public void setConfigInfo(GetConfigInfoResponse configInfo) {
        // The config is stored even when null, which makes getButlerState fall back to 1.
        this.configInfo = configInfo;
        // When the config or its push part is missing, the stored preferences keep their earlier
        // values.
        PushCfg push = configInfo != null ? configInfo.getPushCfg() : null;
        if (push != null) {
            AppPreferences prefs = AppPreferences.getInstance();
            prefs.setLoopTime(push.getLoopTime());
            prefs.setBgLoopTime(push.getBgLoopTime());
            prefs.setVideoLoopTime(push.getVideoLoopTime());
            prefs.setXgOpenState(push.getIsOpenXG());
        }
    }

    /** The say-hello butler switch of the config (1 on), on by default. */
    public int getButlerState() {
        // Both the config and its butler part must be present; otherwise the default 1 (on)
        // applies.
        if (configInfo != null && configInfo.getButlerCfg() != null) {
            return configInfo.getButlerCfg().getSayHelloButler();
        }
        return 1;
    }

    public GetRegisterQAResponse getRegisterQA() {
        return registerQA;
    }

    public void setRegisterQA(GetRegisterQAResponse registerQA) {
        this.registerQA = registerQA;
    }

    /**
     * The cached first page of matches: in memory, else the one saved for the current user, which
     * comes back marked as local data.
     */
    public GetYuanfenResponse getYuanfenCache() {
        // Only touches the disk while nothing is in memory; after one successful read, later calls
        // return the same object.
        if (yuanfen == null) {
            File file = yuanfenFile();
            // yuanfenFile returns null when there is no signed-in user id, so nothing is read
            // before login.
            if (file != null && file.isFile()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), UTF8)) {
                    yuanfen = new Gson().fromJson(in, GetYuanfenResponse.class);
                } catch (IOException | RuntimeException e) {
                    yuanfen = null;
                }
                // Gson returns null for an empty file, and this check also covers that case.
                if (yuanfen != null) {
                    // Only the copy restored from disk is marked local; a response passed to
                    // setYuanfenCache is not.
                    yuanfen.setLocalData(true);
                    // The row list is rebuilt from the restored page, dropping any rows that
                    // earlier pages added.
                    yuanfenList.clear();
                    if (yuanfen.getListGroup() != null) {
                        yuanfenList.addAll(yuanfen.getListGroup());
                    }
                }
            }
        }
        return yuanfen;
    }

    /** Caches a first page of matches: regroups it into rows of two, keeps its rows and saves it. */
    public void setYuanfenCache(GetYuanfenResponse response) {
        // Stored even when null; a null response clears the in-memory page but leaves the rows and
        // the file untouched.
        yuanfen = response;
        if (response == null) {
            return;
        }
        // parse() runs before the rows are read and before the response is written, so both see
        // its result.
        response.parse();
        // Clearing first makes this page the start of the row list; saveYuanfenList appends later
        // pages.
        yuanfenList.clear();
        saveYuanfenList(response.getListGroup());
        File file = yuanfenFile();
        if (file != null) {
            // Creates the cache folder on the first save.
            file.getParentFile().mkdirs();
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
                new Gson().toJson(response, out);
            } catch (IOException e) {
                // A failed write removes the partial file, so getYuanfenCache will not restore
                // half a page.
                file.delete();
            }
        }
    }

    /** Appends rows of a later page to the cached rows. */
    public void saveYuanfenList(List<AdapterModeMember> rows) {
        if (rows != null) {
            for (AdapterModeMember row : rows) {
                // Skips rows equal to one already held, so delivering a page again adds nothing;
                // each check scans the whole list.
                if (!yuanfenList.contains(row)) {
                    yuanfenList.add(row);
                }
            }
        }
    }

    public void clearYuanfenCache() {
        yuanfen = null;
        yuanfenList.clear();
        File file = yuanfenFile();
        if (file != null) {
            file.delete();
        }
    }

    /** Hands page (from 1) of the cached rows to the callback; empty past the end. */
    public void loadYuanfenPage(int page, ResultCallback<ArrayList<AdapterModeMember>> callback) {
        // Pages count from 1. Example: page 2 with 15 rows gives from 10 and to 15, so five rows;
        // page 3 gives from 20 and to 15, so an empty list. Page 0 or below is clamped to the
        // first page.
        int from = Math.max(0, (page - 1) * YUANFEN_PAGE_ROWS);
        int to = Math.min(yuanfenList.size(), from + YUANFEN_PAGE_ROWS);
        // Hands over a copy, so the caller may change it without touching the cache; the callback
        // runs synchronously on the calling thread.
        callback.onResult(from < to ? new ArrayList<AdapterModeMember>(yuanfenList.subList(from, to))
                : new ArrayList<AdapterModeMember>());
    }

    /** Hands all cached members, row by row, to the callback. */
    public void loadYuanfen(ResultCallback<ArrayList<Yuanfen>> callback) {
        // Flattens rows into members in row order, memberMode1 before memberMode2; a row with no
        // map or an empty slot contributes fewer. Example: three rows, the last holding only
        // memberMode1, yield five members.
        ArrayList<Yuanfen> list = new ArrayList<Yuanfen>();
        for (AdapterModeMember row : yuanfenList) {
            if (row.getItemMap() != null) {
                for (String key : new String[]{"memberMode1", "memberMode2"}) {
                    Yuanfen member = row.getItemMap().get(key);
                    if (member != null) {
                        list.add(member);
                    }
                }
            }
        }
        callback.onResult(list);
    }

    private File yuanfenFile() {
        if (currentUser == null || currentUser.getId() == null) {
            return null;
        }
        // One file per user id under the logger's root path, so different users on one device do
        // not share a cached page.
        return new File(FileLogger.getRootPath(this), "cache/yuanfen_" + currentUser.getId() + ".json");
    }

    /** The last position fix, null until one arrives. */
    public LocationInfo getLocation() {
        return locationInfo;
    }

    /** The listener is told of the next position fix once; asks for a fix. */
    public void registerCallback(LocationListener callback) {
        // A listener registered twice before the next fix is still told only once, but every call
        // asks the client for a new fix.
        if (!locationCallbacks.contains(callback)) {
            locationCallbacks.add(callback);
        }
        locationClient.requestLocation();
    }

    /** The listener is told of every later position fix while it is alive. */
    public void addLocationListener(LocationListener listener) {
        // Adding the same listener again has no effect.
        locationListeners.add(listener);
    }

    private void onLocation(BDLocation location) {
        // Only latitude, longitude, province and city are copied into the stored snapshot;
        // listeners still get the full client object.
        LocationInfo info = new LocationInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setProvince(location.getProvince());
        info.setCity(location.getCity());
        // Stored before any listener runs, so getLocation inside update already returns this fix.
        locationInfo = info;
        // Snapshot of the one-shot list, cleared before notifying, so a callback that registers
        // again during update waits for the next fix. The ordered set also tells a listener found
        // in both groups only once, with one-shot listeners first.
        Set<LocationListener> told = new LinkedHashSet<LocationListener>(locationCallbacks);
        locationCallbacks.clear();
        told.addAll(locationListeners);
        for (LocationListener l : told) {
            l.update(location);
        }
    }

    /** The members handed to the PK / one-key-hello screens. */
    public ArrayList<UserBase> getListMembers() {
        return listMembers;
    }

    public void setListMembers(ArrayList<UserBase> listMembers) {
        this.listMembers = listMembers;
    }

    public ArrayList<String> getVisitorIds() {
        return listChatUserIds;
    }

    public void setListChatUserIds(ArrayList<String> listChatUserIds) {
        this.listChatUserIds = listChatUserIds;
    }

    public void setChatIndex(int chatIndex) {
        this.chatIndex = chatIndex;
    }

    public int getVisitorIndex() {
        return visitorIndex;
    }

    public void setVisitorIndex(int visitorIndex) {
        this.visitorIndex = visitorIndex;
    }

    public UserBase getRecentVisitor() {
        return recentVisitor;
    }

    public void setRecentVisitor(UserBase recentVisitor) {
        this.recentVisitor = recentVisitor;
    }

    public void setShowSayHelloButlerDialog(int isShow) {
        this.isShowSayHelloButlerDialog = isShow;
    }

    public int getSayHelloCount() {
        return sayHelloCount;
    }

    public void setSayHelloCount(int sayHelloCount) {
        this.sayHelloCount = sayHelloCount;
    }

    /** Unread count of the message list; -1 while unknown. */
    public int getImmediatelyUnreadCount() {
        return immediatelyUnreadCount;
    }

    public void setImmediatelyUnreadCount(int count) {
        this.immediatelyUnreadCount = count;
    }

    public void setTweetMsgUnreadNum(int num) {
        this.tweetMsgUnreadNum = num;
    }

    public void setFriendMsgUnreadNum(int num) {
        this.friendMsgUnreadNum = num;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getLastLoopTime() {
        return lastLoopTime;
    }

    public void setLastLoopTime(long lastLoopTime) {
        this.lastLoopTime = lastLoopTime;
    }

    public boolean isLocationPromptShown() {
        return locationPrompt;
    }

    public void setLocationPrompt(boolean shown) {
        this.locationPrompt = shown;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** Drops the lists cached for the previous user. */
    public void clearCache() {
        // Unlike clearYuanfenCache, this leaves the saved file on disk, so the next
        // getYuanfenCache for the same user restores it.
        yuanfen = null;
        yuanfenList.clear();
        recentVisitor = null;
        visitorIndex = 0;
        sayHelloCount = 0;
    }
}
