package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import com.app.db.AccountDb;
import com.app.model.AccountInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Launcher → register / log in → home, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        setServerUrl(server.url());
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void setServerUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance()).edit()
                .putString("server_url", url).commit();
    }

    /** Registers a member straight on the server; returns its stored profile with account and password. */
    private JsonObject registerOnServer() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/register").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("{\"gender\":1,\"age\":25}".getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class)
                .getAsJsonObject("user");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** Starts the launcher and returns the screen it opens. */
    private static Intent launch() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launcher (not first run, not a new client) → log in screen; types the password when given. */
    private static LoginActivity login(String account, String password) {
        AppPreferences.getInstance().setInitClient(false);
        Intent intent = launch();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        if (account != null) {
            ((EditText) activity.findViewById(AppResourceIds.input_account)).setText(account);
            ((EditText) activity.findViewById(AppResourceIds.input_password)).setText(password);
        }
        activity.findViewById(AppResourceIds.btn_login).performClick();
        return activity;
    }

    @Test
    public void firstRunPlaysIntroThenRegisterOpensHome() throws Exception {
        AppPreferences.getInstance().setShowWelcomeVideoGuide(true);
        assertEquals(WelcomeVideoActivity.class.getName(), launch().getComponent().getClassName());
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);

        Intent intent = launch();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        register.findViewById(AppResourceIds.btn_register).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void loginWithSavedAccountOpensHome() throws Exception {
        JsonObject user = registerOnServer();
        AccountInfo saved = new AccountInfo();
        saved.setAccount(user.get("account").getAsString());
        saved.setPassword(user.get("password").getAsString());
        saved.setMemberId(user.get("id").getAsString());
        saved.setTime("2099-01-01 10:00:00");
        AccountDb.getInstance(ALWApplication.getInstance()).saveAccount(saved);

        LoginActivity activity = login(null, null);
        assertEquals(saved.getAccount(),
                ((EditText) activity.findViewById(AppResourceIds.input_account)).getText().toString());
        Intent home = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(saved.getMemberId(), ALWApplication.getInstance().getCurrentUser().getId());
        assertTrue(activity.isFinishing());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(1000, homeActivity.getCurrentTabId());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        LoginActivity activity = login(registerOnServer().get("account").getAsString(), "wrong-password");

        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ALWApplication.getInstance().getCurrentUser());
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        StubServer gone = StubServer.start(0);
        gone.stop();
        setServerUrl(gone.url());
        LoginActivity activity = login("10000001", "123456");

        waitFor(() -> "登录失败，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getLoadingDialog());
        assertFalse(activity.getLoadingDialog().isShowing());
    }
}
