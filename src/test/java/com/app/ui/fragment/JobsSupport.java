package com.app.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import com.app.db.DbTestSupport;
import com.app.helper.voice.AudioFileCache;
import com.app.ui.activity.*;
import com.app.widget.pickerView.PickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Shared steps of the my-space jobs' tests: the stand-in, launcher → register → home, and screen helpers. */
abstract class JobsSupport {
    StubServer server;
    HomeActivity home;
    String me;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingleton(AudioFileCache.class);
        server = StubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance()).edit()
                .putString("server_url", server.url()).commit();
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    /** The next screen of class c that the app started (others started meanwhile are skipped). */
    static Intent next(Activity a, Class<?> c) throws InterruptedException {
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null && n[0].getComponent() != null
                && c.getName().equals(n[0].getComponent().getClassName()));
        return n[0];
    }

    static <T extends Activity> T start(Activity from, Class<T> c) throws InterruptedException {
        return Robolectric.buildActivity(c, next(from, c)).setup().get();
    }

    void register() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RegisterActivity reg = start(welcome, RegisterActivity.class);
        reg.findViewById(AppResourceIds.btn_register).performClick();
        home = start(reg, HomeActivity.class);
        me = ALWApplication.getInstance().getCurrentUser().getId();
    }

    void mySpace() throws Exception {
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        waitFor(() -> !home.getLoadingDialog().isShowing());
    }

    /** Register → home → my space → settings → the row of key; the screen it starts. */
    Intent settingsRow(String key, Class<?> screen) throws Exception {
        register();
        mySpace();
        home.findViewById(AppResourceIds.body_item_6).performClick();
        SettingActivity settings = start(home, SettingActivity.class);
        ListView list = (ListView) settings.findViewById(AppResourceIds.setting_listview);
        for (int p = 0; p < list.getCount(); p++) if (key.equals(list.getItemAtPosition(p))) list.performItemClick(null, p, p);
        return next(settings, screen);
    }

    JsonObject post(String path, String json, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (sid != null) c.setRequestProperty("sessionId", sid);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    /** Takes a photo for the picture dialog the screen opened. */
    static void pickPicture(Activity a) {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent take = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(take, Activity.RESULT_OK, new Intent().putExtra("data", bm));
    }

    /** Opens a profile row's dialog and confirms the typed text or the picked index. */
    static void pick(FragmentActivity a, int row, Object value) {
        a.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View v = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        if (value instanceof String) ((EditText) v.findViewById(AppResourceIds.et_input_dialog_content)).setText((String) value);
        else ((PickerView) v.findViewById(AppResourceIds.number_picker_1)).setValue((Integer) value);
        v.findViewById(AppResourceIds.btn_ok).performClick();
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
