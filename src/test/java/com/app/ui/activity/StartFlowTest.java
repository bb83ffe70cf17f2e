/*
 * Drives the app's start screens end to end under Robolectric: the first-run intro video that
 * hands over to registration, login from an account already stored on the device, and the two ways
 * a login can fail. Members are created through the same HTTP endpoints the app calls, so each
 * case begins from real server state. Each result is read from the next started intent, the
 * screen's finishing flag, the toast shown and the application's current user.
 */
package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.app.testsupport.JobsSupport;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import com.app.db.AccountDb;
import com.app.model.AccountInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Launcher → register / log in → home, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends JobsSupport {

    /** Registers a member straight on the server; returns its stored profile with account and password. */
    private JsonObject registerOnServer() throws Exception {
        // The register body carries only gender and age, and the login cases read the account,
        // password and id from the user object in the reply.
        return post("/user/register", "{\"gender\":1,\"age\":25}", null).getAsJsonObject("user");
    }

    @Test
    public void firstRunPlaysIntroThenRegisterOpensHome() throws Exception {
        // The intro flag is switched on, and every media source reports a 2000 ms duration, so the
        // clip can end within the two seconds idled below.
        AppPreferences.getInstance().setShowWelcomeVideoGuide(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        WelcomeVideoActivity intro = start(WelcomeVideoActivity.class, launch()).get();
        SurfaceView surface = (SurfaceView) intro.findViewById(AppResourceIds.surface_view);
        // Robolectric's holder never reports a surface by itself, so each registered callback is
        // told directly, as a device would be once the view is laid out.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        idleFor(Duration.ofSeconds(2)); // the intro plays to its end, then goes on to register
        assertTrue(intro.isFinishing());

        // The intent that the intro fired is replayed into a real RegisterActivity, and
        // registering there needs no typed fields.
        RegisterActivity register = start(RegisterActivity.class, nextStarted()).get();
        click(register, AppResourceIds.btn_register);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void loginWithSavedAccountOpensHome() throws Exception {
        // The account row is written to the local account database before the login screen starts,
        // so passing null account and password to login relies on the screen prefilling and
        // submitting the saved one.
        JsonObject user = registerOnServer();
        AccountInfo saved = new AccountInfo();
        saved.setAccount(user.get("account").getAsString());
        saved.setPassword(user.get("password").getAsString());
        saved.setMemberId(user.get("id").getAsString());
        saved.setTime("2099-01-01 10:00:00");
        AccountDb.getInstance(app).saveAccount(saved);

        LoginActivity activity = login(null, null);
        assertEquals(saved.getAccount(), text(activity, AppResourceIds.input_account));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(saved.getMemberId(), ALWApplication.getInstance().getCurrentUser().getId());
        assertTrue(activity.isFinishing());
        // The home intent produced by the login opens on the TAB_YUANFEN tab.
        assertEquals(HomeActivity.TAB_YUANFEN, start(HomeActivity.class, home).get().getCurrentTabId());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        // A real account with a bad password makes the server, not the client, produce the refusal
        // text that is waited for.
        LoginActivity activity = login(registerOnServer().get("account").getAsString(), "wrong-password");

        waitToast("密码错误");
        assertFalse(activity.isFinishing());
        // No next activity and no current user show that the refusal stopped the flow before any
        // session was kept.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ALWApplication.getInstance().getCurrentUser());
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // With the server unreachable, the request fails in transport and takes the app's failure
        // path instead of handling a server reply.
        unreachable();
        LoginActivity activity = login("10000001", "123456");

        waitToast("登录失败，请重新登录！");
        assertFalse(activity.isFinishing());
        // The loading dialog was created for the request and must be dismissed again after the
        // failure.
        assertNotNull(activity.getLoadingDialog());
        assertFalse(activity.getLoadingDialog().isShowing());
    }
}
