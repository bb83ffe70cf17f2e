package com.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.R;
import com.app.avatar.AppPreferences;
import com.app.widget.dialog.*;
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

/** A member's profile and the social screens, from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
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

    /** The next screen {@code a} starts of class {@code c}, skipping others (such as home's profile prompt). */
    static Intent next(Activity a, Class<?> c) throws InterruptedException {
        Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null && !System.out.printf("STARTED %s%n", n[0]).checkError() && n[0].getComponent().getClassName().equals(c.getName()));
        return n[0];
    }

    static <T extends Activity> T open(Activity from, Class<T> c) throws InterruptedException {
        return open(c, next(from, c));
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().visible().get();
    }

    static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    final java.util.Set<Fragment> seen = new java.util.HashSet<>();

    /** The next new dialog of class {@code c} shown on {@code a}. */
    <T extends Fragment> T dialog(FragmentActivity a, Class<T> c) throws InterruptedException {
        Object[] d = new Object[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f) && f.getView() != null && seen.add(f)) d[0] = f;
            return d[0] != null;
        });
        return c.cast(d[0]);
    }

    static void row(AdapterView<?> list, int n) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > n && list.getChildCount() > n);
        System.out.println("ROW " + list.getAdapter().getCount() + " " + list.getChildCount() + " " + list.getAdapter().getItem(n));
        list.performItemClick(list.getChildAt(n), n, 0);
    }

    /** Acts as another member straight on the server; returns the reply. */
    JsonObject post(String path, String json, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (sid != null) c.setRequestProperty("sessionId", sid);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    /** Launcher → register (a man) → home. */
    HomeActivity start() throws InterruptedException {
        server.setRegisterQA(false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RegisterActivity register = open(RegisterActivity.class, shadowOf(welcome).getNextStartedActivity());
        register.findViewById(AppResourceIds.btn_register).performClick();
        home = open(register, HomeActivity.class);
        me = ALWApplication.getInstance().getCurrentUser().getId();
        return home;
    }

    /** Home → search tab → the first member's row → her profile, loaded. */
    SpaceNewActivity profile() throws InterruptedException {
        shadowOf(home).clearNextStartedActivities();
        home.setCurrentTab(HomeActivity.TAB_SEARCH);
        AdapterView<?> list = (AdapterView<?>) home.findViewById(AppResourceIds.search_fragment_layout_result);
        row(list, ((android.widget.ListView) list).getHeaderViewsCount());
        SpaceNewActivity space = open(home, SpaceNewActivity.class);
        waitFor(() -> !text(space, AppResourceIds.tv_space_name).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return space;
    }

    String her(String json) {
        String a = server.addMember("小红", 1, 24, 30.0, 120.0);
        server.edit(a, json);
        return a;
    }

    static final String MEDIA = "{\"qqNo\":\"12345\",\"area\":{\"provinceName\":\"浙江\",\"cityName\":\"杭州\"},"
            + "\"privatePhotos\":[{\"thumbnailUrl\":\"http://127.0.0.1:1/p.jpg\",\"imageUrl\":\"http://127.0.0.1:1/p.jpg\"}],\"videoViews\":[{\"videoUrl\":\"%s\",\"videoImgUrl\":\"http://127.0.0.1:1/v.jpg\"}]}";

    @Test
    public void profileShowsMemberAndNextPages() throws Exception {
        her("{\"height\":\"165\",\"maritalStatus\":\"1\",\"area\":{\"provinceName\":\"浙江\",\"cityName\":\"杭州\"},\"attributes\":{\"收入\":\"保密\"}}");
        for (int i = 2; i <= 6; i++) server.addMember("会员" + i, 1, 20 + i, 30.0, 120.0);
        start();
        SpaceNewActivity space = profile();
        assertEquals("24岁", text(space, AppResourceIds.tv_space_age));
        assertEquals("165cm", text(space, AppResourceIds.tv_space_height));
        assertEquals("杭州", text(space, AppResourceIds.tv_space_address));
        assertEquals("未婚", text(space, AppResourceIds.tv_maritalStatus));
        assertEquals(View.VISIBLE, space.findViewById(AppResourceIds.private_info_layout).getVisibility());
        String[] names = {"小红", "会员2", "会员3", "会员4", "会员5", "会员6"};
        for (String name : names) { // five from the first page, the sixth from the next
            space.findViewById(AppResourceIds.tv_next).performClick();
            waitFor(() -> name.equals(text(space, AppResourceIds.tv_space_name)));
        }
    }

    @Test
    public void greetFollowBlacklistReportMessageAndCall() throws Exception {
        String a = her("{}");
        start();
        SpaceNewActivity space = profile();
        space.findViewById(AppResourceIds.btn_space_sayhello).performClick();
        waitFor(() -> "已打招呼".equals(text(space, AppResourceIds.tv_hi_text)) && server.messages(me, a).size() == 1);
        space.findViewById(AppResourceIds.ll_follow_btn).performClick();
        toast("关注成功");
        assertEquals("1", text(space, AppResourceIds.tv_follow_num));
        space.findViewById(AppResourceIds.ll_follow_btn).performClick();
        toast("已取消关注");
        assertEquals("0", text(space, AppResourceIds.tv_follow_num));
        for (String done : new String[]{"拉黑成功", "取消拉黑成功"}) {
            menu(space, R.id.user_menu_blacklist);
            dialog(space, CommonDiaLog.class).getView().findViewById(AppResourceIds.aahl_dialog_button_right).performClick();
            toast(done);
        }
        menu(space, R.id.user_menu_report);
        View report = dialog(space, ReportDialog.class).getView();
        report.findViewById(AppResourceIds.sure).performClick();
        toast("您还没选择举报内容");
        report.findViewById(AppResourceIds.harass).performClick();
        report.findViewById(AppResourceIds.sure).performClick();
        assertNotNull(dialog(space, ReportPromptDialog.class));
        space.findViewById(AppResourceIds.btn_space_sendmsg).performClick();
        next(space, MessageContentActivity.class);
        space.findViewById(AppResourceIds.btn_space_video_chat).performClick();
        next(space, CallChatCameraActivity.class);
    }

    static void menu(SpaceNewActivity space, int item) {
        space.findViewById(AppResourceIds.iv_other_space).performClick();
        shadowOf(ALWApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void photosVideosAndContactsNeedPayment() throws Exception {
        her(String.format(MEDIA, "http://127.0.0.1:1/v.mp4"));
        start();
        SpaceNewActivity space = profile();
        row((AdapterView<?>) space.findViewById(AppResourceIds.fg_space_album_photo), 0);
        next(space, ImagePreviewActivity.class);
        row((AdapterView<?>) space.findViewById(AppResourceIds.fg_space_private_photo), 0);
        dialog(space, PaySelectDialog.class);
        space.findViewById(AppResourceIds.ll_name_look_video).performClick();
        dialog(space, PaySelectDialog.class);
        space.findViewById(AppResourceIds.tv_contact_qq).performClick();
        dialog(space, PaySelectDialog.class);

        server.setPaid(me, true);
        space = profile();
        row((AdapterView<?>) space.findViewById(AppResourceIds.fg_space_private_photo), 0);
        next(space, ImagePreviewActivity.class);
        space.findViewById(AppResourceIds.ll_name_look_video).performClick();
        next(space, VideoPrivateActivity.class);
        space.findViewById(AppResourceIds.tv_contact_qq).performClick();
        assertEquals("TA的QQ号:12345", text(dialog(space, LookContactDialog.class).getView().findViewById(AppResourceIds.tv_look_contact_dialog_content)));
        space.findViewById(AppResourceIds.btn_space_sayhello).performClick();
        assertEquals("QQ：12345", text(dialog(space, ShowContactDialog.class).getView().findViewById(AppResourceIds.dialog_message)));
    }

    @Test
    public void privateVideosPlayUnlockAndComment() throws Exception {
        String url = server.file(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}, "v.mp4");
        her(String.format(MEDIA, url));
        start();
        SpaceNewActivity space = profile();
        row((AdapterView<?>) space.findViewById(AppResourceIds.grid_space_video), 0);
        dialog(space, PaySelectDialog.class); // unpaid: the video tile asks for payment
        server.setPaid(me, true);
        space = profile();
        row((AdapterView<?>) space.findViewById(AppResourceIds.grid_space_video), 0);
        VideoPrivateActivity videos = open(space, VideoPrivateActivity.class);
        AdapterView<?> list = (AdapterView<?>) videos.findViewById(AppResourceIds.video_listview);
        waitFor(() -> list.getChildCount() > 1);
        View item = list.getChildAt(1);
        item.findViewById(AppResourceIds.iv_video_private_unlock_item).performClick();
        toast("您已解锁");
        item.findViewById(AppResourceIds.iv_video_private_comment_item).performClick();
        toast("对方暂时禁止评论");
        item.findViewById(AppResourceIds.iv_video_private_image_two_item).performClick();
        Intent play = next(videos, VideoActivity.class);
        assertEquals(url, play.getStringExtra("videoUrl"));

        VideoActivity video = open(VideoActivity.class, play);
        android.widget.VideoView view = (android.widget.VideoView) video.findViewById(AppResourceIds.id_videoview_appointment);
        waitFor(() -> url.equals(shadowOf(view).getVideoPath()));
        play.putExtra("videoUrl", server.url() + "/files/none.mp4");
        video = open(VideoActivity.class, play);
        toast("下载失败");
        assertTrue(video.isFinishing());
    }

    @Test
    public void emptyPrivateVideoListSaysSo() throws Exception {
        her("{\"videoViews\":[]}");
        start();
        server.setPaid(me, true);
        SpaceNewActivity space = profile();
        space.findViewById(AppResourceIds.ll_name_look_video).performClick();
        VideoPrivateActivity videos = open(space, VideoPrivateActivity.class);
        waitFor(() -> "小主还没有私房视频，再等等吧".equals(text(videos, AppResourceIds.tv_video_page_des)));
    }

    /** Another member registers on the server, then follows me and opens my profile. */
    String fan() throws Exception {
        JsonObject r = post("/user/register", "{\"gender\":1,\"age\":23,\"locationInfo\":{\"province\":\"浙江\",\"city\":\"杭州\"}}", null);
        String sid = r.get("sessionId").getAsString();
        post("/space/follow", "{\"userId\":\"" + me + "\"}", sid);
        post("/space/userInfo", "{\"userId\":\"" + me + "\"}", sid);
        return r.getAsJsonObject("user").get("id").getAsString();
    }

    Activity fromMySpace(int item, Class<? extends Activity> c) throws InterruptedException {
        shadowOf(home).clearNextStartedActivities();
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        waitFor(() -> home.findViewById(item) != null);
        home.findViewById(item).performClick();
        return open(home, c);
    }

    @Test
    public void whoFollowsMeGreetsAndOpensProfile() throws Exception {
        start();
        String fan = fan();
        Activity list = fromMySpace(AppResourceIds.body_item_5, AttentionMeActivity.class);
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(AppResourceIds.list_view);
        waitFor(() -> rows.getChildCount() > 1);
        rows.getChildAt(1).findViewById(AppResourceIds.search_list_item_user_say_hello_text).performClick();
        waitFor(() -> server.messages(me, fan).size() == 1);
        row(rows, 1);
        assertEquals(fan, ((com.app.model.UserBase) next(list, SpaceNewActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void whoViewedMeListsVisitors() throws Exception {
        start();
        String fan = fan();
        Activity list = fromMySpace(AppResourceIds.body_item_7, VisitorMeActivity.class);
        AdapterView<?> rows = (AdapterView<?>) list.findViewById(AppResourceIds.list_view);
        row(rows, 1);
        assertEquals(fan, ((com.app.model.UserBase) next(list, SpaceNewActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void registerWithPairsOpensPickOneOfTwo() throws Exception {
        String a = server.addMember("甲", 1, 22, 30.0, 120.0), b = server.addMember("乙", 1, 23, 30.0, 120.0);
        start();
        PKActivity pk = open(home, PKActivity.class);
        assertEquals("甲", text(pk, AppResourceIds.left_user_name));
        assertEquals("乙", text(pk, AppResourceIds.right_user_name));
        pk.findViewById(AppResourceIds.right_love_image).performClick();
        waitFor(() -> server.messages(me, b).size() == 1);
        assertTrue(pk.isFinishing());
        assertEquals(0, server.messages(me, a).size());
    }

    @Test
    public void registerWithOddListOpensOneClickGreeting() throws Exception {
        String[] ids = {server.addMember("甲", 1, 22, 30.0, 120.0), server.addMember("乙", 1, 23, 30.0, 120.0),
                server.addMember("丙", 1, 24, 30.0, 120.0)};
        start();
        PKNewActivity pk = open(home, PKNewActivity.class);
        assertEquals(2, ((AdapterView<?>) pk.findViewById(AppResourceIds.grid_onkey_image)).getAdapter().getCount());
        pk.findViewById(AppResourceIds.tv_onkey_hello).performClick();
        toast("一键打招呼成功");
        assertTrue(pk.isFinishing());
        for (String id : ids) assertEquals(1, server.messages(me, id).size());
    }

    @Test
    public void oneClickGreetingFailureStays() throws Exception {
        server.addMember("甲", 1, 22, 30.0, 120.0);
        start();
        PKNewActivity pk = open(home, PKNewActivity.class);
        StubServer gone = StubServer.start(0);
        gone.stop();
        PreferenceManager.getDefaultSharedPreferences(pk).edit().putString("server_url", gone.url()).commit();
        pk.findViewById(AppResourceIds.tv_onkey_hello).performClick();
        toast("一键打招呼失败");
        assertFalse(pk.isFinishing());
    }
}
