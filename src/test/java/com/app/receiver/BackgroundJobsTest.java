package com.app.receiver;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.avatar.AppPreferences;
import com.app.db.DbTestSupport;
import com.app.db.MessageDbManager;
import com.app.service.DfService;
import com.app.service.ScreenListenerServer;
import com.app.ui.ALWBaseActivity;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.activity.WindowActivity;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The background jobs, each from its broadcast or alarm, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    public static StubServer server;
    public static ALWApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = ALWApplication.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
        prefs().setShowWelcomeVideoGuide(false);
        DbTestSupport.resetSingleton(MessageDbManager.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Screens left open by earlier tests in this JVM would count as "app in front".
        for (String f : new String[]{"startedCount", "created"}) {
            Field field = ALWBaseActivity.class.getDeclaredField(f);
            field.setAccessible(true);
            if (field.getType() == int.class) field.setInt(null, 0); else ((List<?>) field.get(null)).clear();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    public static String text(Object root, int id) {
        View v = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    static void poll() { // the manual poll, its 2 s debounce passed
        app.setLastLoopTime(0);
        AlarmReceiver.pollLoopMessages();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Launcher → register (which loads the config) → home of the new member. */
    public static ActivityController<HomeActivity> registerAndOpenHome() throws InterruptedException {
        launch().destroy();
        ActivityController<RegisterActivity> register = buildActivity(RegisterActivity.class,
                nextStarted(RegisterActivity.class)).setup();
        register.get().findViewById(btn_register).performClick();
        Intent home = nextStarted(HomeActivity.class);
        waitFor(() -> prefs().getXgOpenState() == 1);
        register.pause().stop().destroy();
        return buildActivity(HomeActivity.class, home).setup();
    }

    static ActivityController<WelcomeActivity> launch() {
        ActivityController<WelcomeActivity> welcome = buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return welcome.pause().stop();
    }

    public static String me() {
        return app.getCurrentUser().getId();
    }

    static String startedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    public static void fire(String action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(a);
                return;
            }
        }
        fail("no alarm " + action);
    }

    static String headMenuText(HomeActivity home) {
        return home.findViewById(head_menu_text) == null ? null : text(home, head_menu_text);
    }

    @Test
    public void messagePollFillsTheHeadMenuWhichOpensTheChatAndCloses() throws Exception {
        HomeActivity home = registerAndOpenHome().get();
        String other = server.addMember("小红", 0, 22, 0, 0);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        server.addMessage(other, me(), 3, "在吗");
        fire("com.base.LOOP_NOTIFICATION");
        waitFor(() -> "在吗".equals(headMenuText(home)));
        home.findViewById(head_menu_text).performClick();
        assertEquals("adminMessage", nextStarted(HomeActivity.class).getStringExtra("from"));
        assertNull(headMenuText(home));
        server.addMessage(other, me(), 3, "还在吗");
        poll();
        waitFor(() -> "还在吗".equals(headMenuText(home)));
        home.findViewById(msg_close).performClick();
        assertEquals(View.GONE, ((View) home.findViewById(msg_close).getParent()).getVisibility());
        assertTrue(DBHeadMenu.Tool.checkCloseTime());
    }

    @Test
    public void pushRegistrationUploadsTheXgToken() throws Exception {
        registerAndOpenHome();
        assertNull(XGPushConfig.getToken(app));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        fire("com.base.LOOP_NEARBY");
        waitFor(() -> server.user(me()).has("token"));
        assertEquals(XGPushConfig.getToken(app), server.user(me()).get("token").getAsString());
    }

    @Test
    public void bootStartsTheLoopsAndKeepAlive() throws Exception {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        fire("com.base.VIDEO_MSG_LOOP");
        fire(":df_service_v1");
        assertEquals(DfService.class.getName(), startedService());
        Robolectric.buildService(DfService.class).create().startCommand(0, 1);
        fire("com.base.LOOP_NOTIFICATION");
        assertEquals(ScreenListenerServer.class.getName(), startedService());
    }

    @Test
    public void recentVisitorPopupOnHomeOpensTheChat() throws Exception {
        registerAndOpenHome().pause().stop().destroy();
        String visitor = server.addMember("小兰", 1, 22, 0, 0);
        server.addMessage(visitor, me(), 3, "你好");
        server.addMessage(server.addMember("小青", 1, 23, 0, 0), me(), 3, "在吗");
        app.setCurrentUser(null);
        prefs().setInitClient(false);
        launch().destroy();
        LoginActivity login = buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
        login.findViewById(btn_login).performClick();
        HomeActivity home = buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        View popup = home.findViewById(recently_visitor);
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals("小兰", text(popup, tv_pop_name));
        popup.findViewById(tv_chat).performClick();
        idle();
        assertEquals(visitor, ((UserBase) nextStarted(MessageContentActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void newMessageOverLockedScreenPopsUpUntilUnlocked() throws Exception {
        ActivityController<HomeActivity> controller = registerAndOpenHome();
        controller.pause().stop();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        server.addMessage(server.addMember("小红", 0, 22, 0, 0), me(), 3, "晚安");
        poll();
        Intent popup = nextStarted(WindowActivity.class);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        WindowActivity window = buildActivity(WindowActivity.class, popup).setup().get();
        assertEquals("小红", text(window, tv_window_name));
        assertEquals("晚安", text(window, tv_window_content));
        window.findViewById(ll_window_body).performClick();
        assertEquals("pushNewMessage", shadowOf(window).getNextStartedActivity().getStringExtra("from"));
        WindowActivity second = buildActivity(WindowActivity.class, popup).setup().get();
        Robolectric.buildService(ScreenListenerServer.class).create();
        broadcast(Intent.ACTION_USER_PRESENT);
        assertTrue(second.isFinishing());
    }
}
