/*
 * Base harness for the job tests: each test gets a new app state and its own stub server, and
 * helpers drive the app's screens from the launcher to home. setUp clears statics left by earlier
 * tests, starts the server on a free port and points the app at it through a preference; tearDown
 * cancels the app's requests before stopping the server. register() and login() walk launcher →
 * register or login screen → home, and home() records the home screen and the member id that later
 * helpers use. waitFor alternates virtual main-looper time with real sleeps, because network
 * replies come back on other threads.
 */
package com.app.testsupport;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.*;
import android.view.View;
import android.widget.*;

import com.android.volley.RequestQueue;
import com.app.ALWApplication;
import com.app.avatar.AppPreferences;
import com.app.data.DictionaryPool;
import com.app.db.*;
import com.app.helper.*;
import com.app.helper.voice.*;
import com.app.ui.ALWBaseActivity;
import com.app.ui.activity.*;
import com.app.widget.SmileyParser;
import com.app.widget.dialog.*;
import com.app.widget.pickerView.PickerView;
import com.base.SessionManager;
import com.google.gson.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The job tests' harness: a fresh app and server stand-in per test, launcher → register / log in → home, waits. */
public abstract class JobsSupport {
    /**
     * A new server per test, stopped in tearDown.
     */
    protected StubServer server;
    protected ALWApplication app;
    /**
     * Set only by home(); helpers that click or switch tabs act on this screen.
     */
    protected HomeActivity home;
    /**
     * The current user's id when home was last shown, used for server lookups and requests about
     * "me".
     */
    protected String me;
    /** Whether register() waits for the config the register screen loads (none when the server asks no register questions). */
    protected boolean loadsConfig = true;

    @Before
    public void setUp() throws Exception {
        // Statics are cleared before the application instance is read, so the per-test state
        // starts from the reset values.
        fresh();
        app = ALWApplication.getInstance();
        // Port 0 lets the system choose a free port, and server.url() then reports it.
        server = StubServer.start(0);
        serverUrl(server.url());
        prefs().setShowWelcomeVideoGuide(false);
    }

    @After
    public void tearDown() {
        // Cancelling every request and stopping the queue keeps a reply still under way from
        // landing in the next test.
        RequestQueue q = app.getRequestQueue(); // replies still under way reach no later test
        q.cancelAll(r -> true);
        q.stop();
        server.stop();
    }

    /** What a fresh app start has fresh but earlier tests in this JVM leave behind in statics. */
    static void fresh() throws Exception {
        // Each listed class's static "instance" is set to null so no singleton built during an
        // earlier test survives into this one.
        for (Class<?> c : new Class<?>[]{MessageDbManager.class, AccountDb.class, AudioFileCache.class, VoiceRecorder.class,
                DictionaryPool.class, SmileyParser.class, ManUploadPortrait.class, RedNServiceQuestionDialog.class})
            set(c, "instance", null);
        set(EventBus.getInstance(), "bus", new de.greenrobot.event.EventBus()); // screens of earlier tests stay subscribed
        set(ALWBaseActivity.class, "startedCount", 0);
        ((List<?>) field(ALWBaseActivity.class, "created").get(null)).clear();
        set(ToastUtil.class, "lastClickTime", 0L);
        set(ToastUtil.class, "toastUntil", 0L);
        // Clears the session id so the first request of the test carries no earlier test's
        // session.
        SessionManager.getInstance().setSessionId(null);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        // getDeclaredField searches only c itself, not its superclasses, so the named field must
        // be declared on c or NoSuchFieldException is thrown.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // A Class owner means a static field (null receiver); any other owner is an instance whose
        // runtime class is searched, as with the EventBus instance's "bus" field above.
        boolean isStatic = owner instanceof Class;
        field(isStatic ? (Class<?>) owner : owner.getClass(), name).set(isStatic ? null : owner, value);
    }

    protected static AppPreferences prefs() {
        return AppPreferences.getInstance();
    }

    protected static void serverUrl(String url) {
        // commit() finishes writing before it returns, so the next request the app builds reads
        // the new address.
        PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance()).edit().putString("server_url", url).commit();
    }

    /** Points the app at a server that is gone. */
    protected static void unreachable() {
        // Starting and stopping a server yields an address that nothing listens on, so the app's
        // requests fail to connect.
        StubServer gone = StubServer.start(0);
        gone.stop();
        serverUrl(gone.url());
    }

    protected static void idle() {
        // Runs every task that is due on the main looper without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration d) {
        // Moves the main looper's clock forward by d, running each task that becomes due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // The condition is checked up to 500 times; between checks, 10 virtual ms and 10 real ms
        // pass, so a wait lasts at most about 5 s of each. A condition already true returns before
        // any idling, and the test fails if it never came true.
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** The next screen the app starts. */
    protected static Intent nextStarted() throws InterruptedException {
        Intent[] n = new Intent[1];
        // The one-element array carries the popped intent out of the lambda; each check takes one
        // intent off the queue, so the first started screen of any class is returned.
        waitFor(() -> (n[0] = shadowOf(ALWApplication.getInstance()).getNextStartedActivity()) != null);
        return n[0];
    }

    /** The next screen of class c the app starts (others started meanwhile are skipped). */
    protected static Intent next(Class<?> c) throws InterruptedException {
        Intent[] n = new Intent[1];
        // Intents of other classes or with no component are popped and dropped while waiting, so a
        // later next() for them will not see them.
        waitFor(() -> (n[0] = shadowOf(ALWApplication.getInstance()).getNextStartedActivity()) != null
                && n[0].getComponent() != null && c.getName().equals(n[0].getComponent().getClassName()));
        return n[0];
    }

    /** Shows the screen of intent i, checked to be c. */
    protected static <T extends Activity> ActivityController<T> start(Class<T> c, Intent i) {
        // The intent's component is checked before building, so an unexpected screen fails here
        // rather than during setup.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().visible();
    }

    /** Shows the next screen of class c the app starts. */
    protected static <T extends Activity> T open(Class<T> c) throws InterruptedException {
        return start(c, next(c)).get();
    }

    /** Starts the launcher, lets its 2 s pass and closes it; returns the screen it opened. */
    protected static Intent launch() throws InterruptedException {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Two virtual seconds let the launcher's delayed step run and finish the launcher.
        idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.get().isFinishing());
        // The launcher is torn down so it does not stay alive alongside the screen it opened.
        welcome.pause().stop().destroy();
        return nextStarted();
    }

    /** Launcher → register → home of the new member, with the config it loads; the register screen closed. */
    protected ActivityController<HomeActivity> register() throws InterruptedException {
        // The launcher's intent is asserted to target the register screen before it is shown.
        ActivityController<RegisterActivity> reg = start(RegisterActivity.class, launch());
        click(reg.get(), btn_register);
        ActivityController<HomeActivity> h = home(nextStarted());
        // With loadsConfig false this wait returns at once, since no config is loaded then.
        waitFor(() -> !loadsConfig || app.getConfigInfo() != null);
        reg.pause().stop().destroy();
        return h;
    }

    /** Launcher (not a new client) → log in screen; types account and password when given, then logs in. */
    protected static LoginActivity login(String account, String password) throws InterruptedException {
        // Marking the client as not new sends the launcher to the login screen, as the start()
        // check below requires.
        prefs().setInitClient(false);
        LoginActivity login = start(LoginActivity.class, launch()).get();
        if (account != null) {
            type(login, input_account, account);
            type(login, input_password, password);
        }
        click(login, btn_login);
        return login;
    }

    protected ActivityController<HomeActivity> home(Intent i) {
        ActivityController<HomeActivity> h = start(HomeActivity.class, i);
        home = h.get();
        // Requires a signed-in user; with none, getCurrentUser() is null and this throws.
        me = app.getCurrentUser().getId();
        return h;
    }

    /**
     * Talks to the stub server directly as another client, outside the app, sending the session
     * header only when sid is given. HttpURLConnection's getInputStream throws IOException on an
     * error status, so a rejected request fails the test.
     */
    protected JsonObject post(String path, String json, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (sid != null) c.setRequestProperty("sessionId", sid);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    protected static byte[] get(String url) throws Exception {
        try (InputStream i = new URL(url).openStream()) {
            return i.readAllBytes();
        }
    }

    protected static void broadcast(String action) {
        // The idle() that follows lets receivers registered on the main looper run before this
        // returns.
        ALWApplication.getInstance().sendBroadcast(new Intent(action));
        idle();
    }

    /** Fires the scheduled alarm of this action. */
    protected static void fire(String action) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ALWApplication.getInstance().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // The saved intent of each alarm's PendingIntent is matched by action; only the first
            // match fires, and the loop returns at once.
            if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(a);
                return;
            }
        }
        fail("no alarm " + action);
    }

    /** The fragment of this type the screen shows, waited for. */
    protected static <T> T dialog(FragmentActivity a, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor(() -> {
            // The last matching fragment in the manager's list wins when several are added.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    protected void mySpace() throws InterruptedException {
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        // The tab's data is taken as loaded once its loading dialog is no longer showing.
        waitFor(() -> !home.getLoadingDialog().isShowing());
    }

    /** Register → home → my space → settings → the row of key: the screen it starts. */
    protected Intent settingsRow(String key, Class<?> screen) throws InterruptedException {
        register();
        mySpace();
        click(home, body_item_6);
        ListView list = (ListView) open(SettingActivity.class).findViewById(setting_listview);
        // Every row whose item equals key is clicked, with its position used for the id as well.
        for (int p = 0; p < list.getCount(); p++) if (key.equals(list.getItemAtPosition(p))) list.performItemClick(null, p, p);
        return next(screen);
    }

    /** Takes a photo for the picture dialog the screen opened. */
    protected static void pickPicture(Activity a) {
        // The first item of the newest alert dialog is chosen; its started request is answered
        // with RESULT_OK and a 40×30 bitmap under "data".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** Opens a profile row's dialog and confirms the typed text or the picked index. */
    protected static void pick(FragmentActivity a, int row, Object value) {
        click(a, row);
        idle();
        // The profile dialog is found by its "dialog" tag; a String value goes into the text
        // field, and any other value must be an Integer for the picker or the cast fails.
        View v = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        if (value instanceof String) ((EditText) v.findViewById(et_input_dialog_content)).setText((String) value);
        else ((PickerView) v.findViewById(number_picker_1)).setValue((Integer) value);
        v.findViewById(btn_ok).performClick();
    }

    protected static void playable(String path) {
        // Registers a 1000 ms length for this path so ShadowMediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The text of view id under a view or a screen. */
    protected static String text(Object root, int id) {
        // A View root is searched directly; anything else must be an Activity, whose decor view is
        // searched, or the cast fails.
        View v = root instanceof View ? (View) root : ((Activity) root).getWindow().getDecorView();
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Null when no toast has been shown since the toast shadow was last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String t) throws InterruptedException {
        waitFor(() -> t.equals(toast()));
    }
}
