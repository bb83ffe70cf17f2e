package com.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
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
import com.app.AppResourceIds;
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
    public static Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = ALWApplication.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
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

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** The next screen of this class started from outside a screen (other starts are skipped). */
    public static Intent nextStarted(Class<?> screen) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Launcher → register (which loads the config) → home of the new member. */
    public static ActivityController<HomeActivity> registerAndOpenHome() throws InterruptedException {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(welcome.get()).getNextStartedActivity();
        welcome.pause().stop().destroy();
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        register.get().findViewById(AppResourceIds.btn_register).performClick();
        final Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(register.get()).getNextStartedActivity()) != null);
        waitFor(() -> AppPreferences.getInstance().getXgOpenState() == 1);
        register.pause().stop().destroy();
        return Robolectric.buildActivity(HomeActivity.class, home[0]).setup();
    }

    public static String me() {
        return ALWApplication.getInstance().getCurrentUser().getId();
    }

    public static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the pending alarm whose intent has this action (or targets this class). */
    public static void fire(String action) {
        ShadowAlarmManager.ScheduledAlarm a = alarm(action);
        if (a == null) throw new AssertionError("no alarm " + action);
        alarms().fireAlarm(a);
    }

    static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (action.equals(i.getAction()) || i.getComponent() != null && action.equals(i.getComponent().getClassName())) {
                return a;
            }
        }
        return null;
    }

    static String headMenuText(HomeActivity home) {
        TextView row = (TextView) home.findViewById(AppResourceIds.head_menu_text);
        return row == null ? null : row.getText().toString();
    }

    @Test
    public void messagePollShowsNewMessagesInTheHeadMenu() throws Exception {
        HomeActivity home = registerAndOpenHome().get();
        String other = server.addMember("小红", 0, 22, 0, 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.getInstance().isOpenNewMessagePush());
        server.addMessage(other, me(), 3, "你好呀");
        fire("com.base.LOOP_NOTIFICATION");
        waitFor(() -> "你好呀".equals(headMenuText(home)));
        fire("com.base.LOOP_NOTIFICATION");
    }

    @Test
    public void headMenuOpensTheChatByTypeAndCloses() throws Exception {
        ActivityController<HomeActivity> controller = registerAndOpenHome();
        HomeActivity home = controller.get();
        String other = server.addMember("小红", 0, 22, 0, 0);
        server.addMessage(other, me(), 3, "在吗");
        ALWApplication.getInstance().setLastLoopTime(0);
        controller.pause().resume();
        waitFor(() -> "在吗".equals(headMenuText(home)));
        home.findViewById(AppResourceIds.head_menu_text).performClick();
        assertEquals("adminMessage", nextStarted(HomeActivity.class).getStringExtra("from"));
        assertNull(headMenuText(home));
        server.addMessage(other, me(), 3, "还在吗");
        ALWApplication.getInstance().setLastLoopTime(0);
        AlarmReceiver.pollLoopMessages();
        waitFor(() -> "还在吗".equals(headMenuText(home)));
        home.findViewById(AppResourceIds.msg_close).performClick();
        assertEquals(View.GONE, ((View) home.findViewById(AppResourceIds.msg_close).getParent()).getVisibility());
        assertTrue(DBHeadMenu.Tool.checkCloseTime());
    }

    @Test
    public void pushRegistrationUploadsTheXgToken() throws Exception {
        registerAndOpenHome();
        AppPreferences.getInstance().setXgOpenState(0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        fire("com.base.LOOP_NEARBY");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(XGPushConfig.getToken(app));
        AppPreferences.getInstance().setXgOpenState(1);
        fire("com.base.LOOP_NEARBY");
        waitFor(() -> server.user(me()).has("token"));
        assertEquals(XGPushConfig.getToken(app), server.user(me()).get("token").getAsString());
    }

    @Test
    public void bootStartsTheLoopsAndKeepAlive() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        fire("com.base.VIDEO_MSG_LOOP");
        fire(":df_service_v1");
        assertEquals(DfService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(DfService.class).create().startCommand(0, 1);
        fire("com.base.LOOP_NOTIFICATION");
        assertEquals(ScreenListenerServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Removing this app's own package stops the loop and the keeper.
        new DfReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.app")));
        assertNull(alarm("com.base.LOOP_NOTIFICATION"));
        assertNull(alarm(":df_service_v1"));
    }

    @Test
    public void recentVisitorPopupOnHomeOpensTheChat() throws Exception {
        registerAndOpenHome().pause().stop().destroy();
        String visitor = server.addMember("小兰", 1, 22, 0, 0);
        server.addMessage(visitor, me(), 3, "你好");
        server.addMessage(server.addMember("小青", 1, 23, 0, 0), me(), 3, "在吗");
        ALWApplication.getInstance().setCurrentUser(null);
        AppPreferences.getInstance().setInitClient(false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
        login.findViewById(AppResourceIds.btn_login).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        View popup = home.findViewById(AppResourceIds.recently_visitor);
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        assertEquals("小兰", ((TextView) popup.findViewById(AppResourceIds.tv_pop_name)).getText().toString());
        popup.findViewById(AppResourceIds.tv_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(visitor, ((UserBase) nextStarted(MessageContentActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void newMessageOverLockedScreenPopsUpUntilUnlocked() throws Exception {
        ActivityController<HomeActivity> controller = registerAndOpenHome();
        controller.pause().stop();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        String other = server.addMember("小红", 0, 22, 0, 0);
        server.addMessage(other, me(), 3, "晚安");
        ALWApplication.getInstance().setLastLoopTime(0);
        AlarmReceiver.pollLoopMessages();
        Intent popup = nextStarted(WindowActivity.class);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        WindowActivity window = Robolectric.buildActivity(WindowActivity.class, popup).setup().get();
        assertEquals("小红", ((TextView) window.findViewById(AppResourceIds.tv_window_name)).getText().toString());
        assertEquals("晚安", ((TextView) window.findViewById(AppResourceIds.tv_window_content)).getText().toString());
        window.findViewById(AppResourceIds.ll_window_body).performClick();
        assertEquals("pushNewMessage", shadowOf(window).getNextStartedActivity().getStringExtra("from"));
        WindowActivity second = Robolectric.buildActivity(WindowActivity.class, popup).setup().get();
        Robolectric.buildService(ScreenListenerServer.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }
}
