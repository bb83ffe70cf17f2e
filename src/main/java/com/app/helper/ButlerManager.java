/*
 * Reads and writes the greeting butler settings held on the application object. showButlerDialog
 * shows the butler dialog at most once per user, and it records the user in preferences before
 * showing it. The say-hello switch is read from the cached config info response, and it reports 1
 * when that response is absent. setSayHelloButler updates that cache first and then sends the new
 * state to the server.
 */
package com.app.helper;

import com.app.ALWApplication;
import com.app.api.RequestManager;
import com.app.avatar.AppPreferences;
import com.app.model.ButlerCfg;
import com.app.model.User;
import com.app.model.request.SetButlerStateRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetButlerStateResponse;
import com.app.ui.ALWBaseActivity;
import com.app.widget.dialog.ButlerDialog;

/**
 * 招呼管家
 */
public class ButlerManager {

    /**
     * 是否启用管家
     */
    private static boolean isButlerEnabled() {
        ALWApplication app = ALWApplication.getInstance();
        // Only state 1 counts as enabled; any other value means the butler is off.
        return app.getButlerState() == 1;
    }

    /**
     * 管家是否开启
     */
    static boolean isButlerOn() {
        return isButlerEnabled();
    }

    /**
     * 标记管家已显示
     */
    private static void markButlerShown(String userId) {
        AppPreferences.getInstance().setShowButler(userId);
    }

    /**
     * 是否已展示
     */
    private static boolean hasShownButler(String userId) {
        return AppPreferences.getInstance().isShowButler(userId);
    }

    /**
     * 显示管家对话框
     */
    public static void showButlerDialog(ALWBaseActivity aty) {
        User user = ALWApplication.getInstance().getCurrentUser();
        boolean isEnabled = isButlerEnabled();
        // A null user skips everything. The shown mark is written before the dialog appears, so
        // later calls for the same user do nothing, however this show turns out.
        if (isEnabled && user != null && !hasShownButler(user.getId())) {
            markButlerShown(user.getId());
            ButlerDialog dialog = ButlerDialog.newInstance();
            dialog.show(aty.getSupportFragmentManager(), "");
        }
    }
    
    /**
     * 管家是否开启
     */
    public static int getSayHelloButlerState() {
        ALWApplication app = ALWApplication.getInstance();
        GetConfigInfoResponse response = app.getConfigInfo();
        if (response != null) {
            ButlerCfg butlerCfg = response.getButlerCfg();
            if (butlerCfg != null) {
                return butlerCfg.getSayHelloButler();
            }
        }
        // With no config response or no butler config, the switch reports 1.
        return 1;
    }
    
    /**
     * 保存招呼管家是否开启
     */
    private static void saveSayHelloButler(int state) {
        ALWApplication app = ALWApplication.getInstance();
        GetConfigInfoResponse response = app.getConfigInfo();
        // Without a cached config response nothing is stored locally, but setSayHelloButler still
        // sends the request.
        if (response != null) {
            ButlerCfg butlerCfg = response.getButlerCfg();
            if (butlerCfg == null) {
                // A missing butler config is created so that the new state has an object to live
                // in.
                butlerCfg = new ButlerCfg();
            }
            butlerCfg.setSayHelloButler(state);
            response.setButlerCfg(butlerCfg);
            app.setConfigInfo(response);
        }
    }
    
    /**
     * 设置招呼管家开关
     */
    public static void setSayHelloButler(int state) {
        // The cache is updated before sending, so getSayHelloButlerState returns the new state at
        // once, however the request ends.
        saveSayHelloButler(state);
        SetButlerStateRequest request = new SetButlerStateRequest(state);
        RequestManager.getInstance().send(request, SetButlerStateResponse.class, new ButlerStateCallback());
    }
}
