package com.app.ui.fragment;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.*;
import android.view.View;
import android.widget.*;

import com.app.ALWApplication;
import com.app.avatar.AppPreferences;
import com.app.db.DbTestSupport;
import com.app.helper.voice.AudioFileCache;
import com.app.ui.activity.*;
import com.app.widget.pickerView.PickerView;
import com.google.gson.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Shared steps of the my-space jobs' tests: the stand-in, launcher → register → home, screen helpers. */
abstract class JobsSupport {
    StubServer server;
    HomeActivity home;
    String me;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingleton(AudioFileCache.class);
        server = StubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance()).edit().putString("server_url", server.url()).commit();
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++, Thread.sleep(10)) idle();
        assertTrue(ok);
    }

    /** The next screen of class c that the app starts (others started meanwhile are skipped). */
    static Intent next(Activity a, Class<?> c) throws Exception {
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null && n[0].getComponent() != null
                && c.getName().equals(n[0].getComponent().getClassName()));
        return n[0];
    }

    static <T extends Activity> T start(Activity from, Class<T> c) throws Exception {
        return Robolectric.buildActivity(c, next(from, c)).setup().get();
    }

    void register() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RegisterActivity reg = start(welcome, RegisterActivity.class);
        click(reg, btn_register);
        home = start(reg, HomeActivity.class);
        me = ALWApplication.getInstance().getCurrentUser().getId();
    }

    void mySpace() throws Exception {
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        waitFor(() -> !home.getLoadingDialog().isShowing());
    }

    /** Register → home → my space → settings → the row of key: the screen it starts. */
    Intent settingsRow(String key, Class<?> screen) throws Exception {
        register();
        mySpace();
        click(home, body_item_6);
        ListView list = (ListView) start(home, SettingActivity.class).findViewById(setting_listview);
        for (int p = 0; p < list.getCount(); p++) if (key.equals(list.getItemAtPosition(p))) list.performItemClick(null, p, p);
        return next((Activity) list.getContext(), screen);
    }

    JsonObject post(String path, String json, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        if (sid != null) c.setRequestProperty("sessionId", sid);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    static byte[] get(String url) throws Exception {
        try (InputStream i = new URL(url).openStream()) {
            return i.readAllBytes();
        }
    }

    /** Takes a photo for the picture dialog the screen opened. */
    static void pickPicture(Activity a) {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    /** Opens a profile row's dialog and confirms the typed text or the picked index. */
    static void pick(FragmentActivity a, int row, Object value) {
        click(a, row);
        idle();
        View v = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        if (value instanceof String) ((EditText) v.findViewById(et_input_dialog_content)).setText((String) value);
        else ((PickerView) v.findViewById(number_picker_1)).setValue((Integer) value);
        v.findViewById(btn_ok).performClick();
    }

    static void playable(String path) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(String t) throws Exception {
        waitFor(() -> t.equals(toast()));
    }
}
