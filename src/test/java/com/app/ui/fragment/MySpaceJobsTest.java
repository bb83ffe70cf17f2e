package com.app.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.data.DictionaryPool;
import com.app.widget.pickerView.PickerView;

import com.app.model.Image;
import com.app.ui.activity.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Jobs of my space, my profile, settings and the reading tab, from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceJobsTest {
    StubServer server;
    HomeActivity home;
    String me;

    @Before
    public void setUp() {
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

    /** Launcher → register → home. */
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
        waitFor(() -> !text(home, AppResourceIds.body_item_0_txt).isEmpty());
    }

    /** A member registered straight on the stand-in: its session id. */
    JsonObject post(String path, String json, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (sid != null) c.setRequestProperty("sessionId", sid);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    /** Takes a photo for the dialog the screen opened. */
    static void pickPicture(Activity a) {
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", bm));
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

    /** Launcher → register → home → my space → settings → the row of key; returns the screen it opens. */
    Intent settingsRow(String key, Class<?> screen) throws Exception {
        register();
        mySpace();
        home.findViewById(AppResourceIds.body_item_6).performClick();
        SettingActivity settings = start(home, SettingActivity.class);
        ListView list = (ListView) settings.findViewById(AppResourceIds.setting_listview);
        for (int p = 0; p < list.getCount(); p++) if (key.equals(list.getItemAtPosition(p))) list.performItemClick(null, p, p);
        return next(settings, screen);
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

    @Test
    @SuppressWarnings("unchecked")
    public void mySpaceShowsSummaryUploadsAvatarAndOpensRows() throws Exception {
        register();
        String fan = post("/user/register", "{\"gender\":1,\"age\":22}", null).get("sessionId").getAsString();
        post("/space/follow", "{\"userId\":\"" + me + "\"}", fan);
        post("/space/userInfo", "{\"userId\":\"" + me + "\"}", fan);
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        waitFor(() -> "1".equals(text(home, AppResourceIds.body_item_7_text)));
        assertEquals("1", text(home, AppResourceIds.body_item_5_text));
        assertEquals("0%", text(home, AppResourceIds.body_item_0_txt));

        home.findViewById(AppResourceIds.header_view).performClick();
        pickPicture(home);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.user(me).getAsJsonObject("image").get("thumbnailUrl").getAsString();
        assertEquals(url, home.findViewById(AppResourceIds.header_view).getTag());

        int[] rows = {AppResourceIds.body_item_0, AppResourceIds.body_item_1, AppResourceIds.body_item_2,
                AppResourceIds.body_item_my_gift, AppResourceIds.body_item_5, AppResourceIds.body_item_7, AppResourceIds.body_item_6};
        Class<?>[] screens = {CompleteInfoActivity.class, MatcherConditionActivity.class, IntegrityAuthActivity.class,
                GiftMeActivity.class, AttentionMeActivity.class, VisitorMeActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            next(home, screens[i]);
        }
        RecyclerView strip = (RecyclerView) home.findViewById(AppResourceIds.recycler);
        strip.measure(0, 0);
        strip.layout(0, 0, 800, 200);
        strip.getChildAt(0).performClick();
        Intent preview = next(home, ImagePreviewActivity.class);
        assertEquals(url, ((List<Image>) preview.getSerializableExtra("listImage")).get(0).getImageUrl());
    }

    @Test
    public void registerAsksForProfileWhichMySpaceThenShows() throws Exception {
        register();
        PerfectInfoActivity info = start(home, PerfectInfoActivity.class);
        info.findViewById(AppResourceIds.iv_header_perfect).performClick();
        pickPicture(info);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        pick(info, AppResourceIds.rv_record_perfect, 0);
        pick(info, AppResourceIds.rv_height_perfect, 30);
        assertEquals("170cm", text(info, AppResourceIds.tv_height_perfect_value));
        info.findViewById(AppResourceIds.btn_finish_perfect).performClick();
        waitFor(info::isFinishing);
        JsonObject u = server.user(me);
        String diploma = DictionaryPool.getInstance(info).getDiplomaList().get(0).getId();
        assertEquals(diploma + " 4 4 170 1", u.get("diploma").getAsString() + " " + u.get("work").getAsString() + " "
                + u.get("income").getAsString() + " " + u.get("height").getAsString() + " " + u.get("maritalStatus").getAsString());

        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        waitFor(() -> "37%".equals(text(home, AppResourceIds.body_item_0_txt)));
        assertEquals(u.getAsJsonObject("image").get("thumbnailUrl").getAsString(), home.findViewById(AppResourceIds.header_view).getTag());
    }

    @Test
    public void fullProfileFromMySpaceSavesOnlyWhenEdited() throws Exception {
        register();
        mySpace();
        home.findViewById(AppResourceIds.body_item_0).performClick();
        CompleteInfoActivity complete = start(home, CompleteInfoActivity.class);
        complete.findViewById(AppResourceIds.bottom_layout).performClick();
        PerfectInformationToLetter full = start(complete, PerfectInformationToLetter.class);
        full.findViewById(AppResourceIds.save).performClick();
        assertEquals("没有编辑任何资料", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.user(me).has("nickName") ? 1 : 0);

        pick(full, AppResourceIds.nick_name_item_view, "小明");
        pick(full, AppResourceIds.blood_item_view, 1);
        full.findViewById(AppResourceIds.save).performClick();
        waitFor(full::isFinishing);
        assertEquals("修改资料成功", ShadowToast.getTextOfLatestToast());
        JsonObject u = server.user(me);
        assertEquals("小明", u.get("nickName").getAsString());
        assertEquals(DictionaryPool.getInstance(full).getBloodTypeList().get(1).getId(), u.get("bloodType").getAsString());
    }

    @Test
    public void changePasswordFromSettingsThenLogInWithTheNewOne() throws Exception {
        ModifyPasswordActivity pwd = Robolectric.buildActivity(ModifyPasswordActivity.class,
                settingsRow("17", ModifyPasswordActivity.class)).setup().get();
        String old = server.user(me).get("password").getAsString();
        String[][] tries = {{"", "", "请填写原密码"}, {old, "", "请填写新密码"}, {old, old, "新密码与旧密码一样"}};
        for (String[] t : tries) {
            type(pwd, AppResourceIds.account_manage_current_password, t[0]);
            type(pwd, AppResourceIds.account_manage_confirm_password, t[1]);
            pwd.findViewById(AppResourceIds.account_manage_btn_submit).performClick();
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        type(pwd, AppResourceIds.account_manage_current_password, "x" + old);
        type(pwd, AppResourceIds.account_manage_confirm_password, "abc123");
        pwd.findViewById(AppResourceIds.account_manage_btn_submit).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pwd, AppResourceIds.account_manage_current_password, old);
        pwd.findViewById(AppResourceIds.account_manage_btn_submit).performClick();
        LoginActivity login = start(pwd, LoginActivity.class);
        assertEquals("密码修改成功!请重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.user(me).get("password").getAsString());

        String account = server.user(me).get("account").getAsString();
        type(login, AppResourceIds.input_account, account);
        type(login, AppResourceIds.input_password, old);
        login.findViewById(AppResourceIds.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, AppResourceIds.input_password, "abc123");
        login.findViewById(AppResourceIds.btn_login).performClick();
        next(login, HomeActivity.class);
        assertEquals(me, ALWApplication.getInstance().getCurrentUser().getId());
    }

    @Test
    public void voiceReplyRecordedFromSettingsIsUploadedAndPlaysBack() throws Exception {
        ActivityController<TrialRecordingMakeFriendView> c = Robolectric.buildActivity(TrialRecordingMakeFriendView.class,
                settingsRow("6", TrialRecordingMakeFriendView.class)).setup();
        c.pause().stop().restart().start().resume();
        TrialRecordingMakeFriendView rec = c.get();
        View hold = rec.findViewById(AppResourceIds.record);
        assertTrue(hold.performLongClick());
        byte[] clip = "#!AMR\n0123456789".getBytes("UTF-8");
        Files.write(new File(rec.getFilesDir(), "voice/" + me).toPath(), clip);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = server.user(me).get("audioUrl").getAsString();
        assertArrayEquals(clip, readAll(new URL(url).openStream()));
        assertEquals(me, ALWApplication.getInstance().getConfigInfo().getReplyCfg().getVoiceUrl());

        String path = new File(rec.getFilesDir(), "voice/" + me).getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        rec.findViewById(AppResourceIds.voice_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ALWApplication.VoiceState.VOICE_PLAYING, ALWApplication.getInstance().getVoiceState());
        assertEquals(View.VISIBLE, rec.findViewById(AppResourceIds.voice_pause).getVisibility());
    }
}
