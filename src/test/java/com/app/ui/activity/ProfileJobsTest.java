/*
 * Exercises a member's profile screen and the social screens reached from it and from home, under
 * Robolectric, against the test server. Members are added with member and her, and profile walks
 * from home's search tab to the first member's loaded profile. The helpers shown, row, menu and
 * notices wait for a new dialog fragment, click a list row, pick from the profile's popup menu,
 * and open the notices list. The tests cover greeting, following, blacklisting, reporting, paid
 * photos, videos and contacts, video unlocking and comments, follower and visitor lists, and the
 * pick and one-click greeting screens opened at register.
 */
package com.app.ui.activity;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.*;

import com.app.testsupport.JobsSupport;
import com.app.ALWApplication;
import com.app.R;
import com.app.model.Notice;
import com.app.model.UserBase;
import com.app.receiver.AlarmReceiver;
import com.app.widget.dialog.*;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.net.*;
import java.time.Duration;
import java.util.*;

/** A member's profile and the social screens, from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobsSupport {
    /**
     * Holds every fragment that shown has returned, so a later call waits for a new dialog instead
     * of matching one already handled.
     */
    final Set<Fragment> seen = new HashSet<>();

    @Before
    public void noQA() {
        server.setRegisterQA(false);
        loadsConfig = false;
    }

    /**
     * The toasts are reset after a match, so the next call cannot be satisfied by this same toast.
     */
    static void toasted(String text) throws InterruptedException {
        waitToast(text);
        ShadowToast.reset();
    }

    View shown(FragmentActivity a, Class<?> c) throws InterruptedException {
        // A one-slot array lets the lambda store the match, because captured locals must be
        // effectively final.
        Fragment[] d = new Fragment[1];
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> c.isInstance(f) && f.getView() != null && seen.add(d[0] = f)));
        return d[0].getView();
    }

    static void row(Activity a, int list, int n) throws InterruptedException {
        AdapterView<?> l = (AdapterView<?>) a.findViewById(list);
        // Waits until the adapter is set, at least n+1 children are laid out and item n has
        // loaded, so row n can be clicked.
        waitFor(() -> l.getAdapter() != null && l.getChildCount() > n && l.getAdapter().getItem(n) != null);
        l.performItemClick(l.getChildAt(n), n, 0);
    }

    /** Home → search tab → the first member's row → her profile, loaded. */
    SpaceNewActivity profile() throws InterruptedException {
        // Clears earlier started screens, so the queue holds only what this walk starts.
        shadowOf(home).clearNextStartedActivities();
        home.setCurrentTab(HomeActivity.TAB_SEARCH);
        // The position equal to the header count is the first member row.
        row(home, search_fragment_layout_result, ((ListView) home.findViewById(search_fragment_layout_result)).getHeaderViewsCount());
        SpaceNewActivity space = open(SpaceNewActivity.class);
        waitFor(() -> !text(space, tv_space_name).isEmpty());
        // After the name appears, 300 ms of the clock are run so the rest of the profile's
        // requests can finish.
        idleFor(Duration.ofMillis(300));
        return space;
    }

    String member(String name) {
        return server.addMember(name, 1, 24, 30.0, 120.0);
    }

    String her(String json) {
        String a = member("小红");
        // The prefix opens the JSON object and leaves it open, so json must supply the remaining
        // fields and the closing brace. For example, her("\"age\":24}") sends
        // {"qqNo":"12345","area":{...},"age":24}.
        server.edit(a, "{\"qqNo\":\"12345\",\"area\":{\"provinceName\":\"浙江\",\"cityName\":\"杭州\"}," + json);
        return a;
    }

    /**
     * The tail of a JSON object, ending in its closing brace, with %s for the first video's URL;
     * it is used after her's prefix or after a bare "{".
     */
    static final String MEDIA = "\"privatePhotos\":[{\"thumbnailUrl\":\"p\"}],\"videoViews\":[{\"videoUrl\":\"%s\",\"videoImgUrl\":\"v\",\"videoComments\":[{\"name\":\"小明\",\"comment\":\"好看\"}]}]}";

    @Test
    public void profileShowsMemberAndNextPages() throws Exception {
        her("\"height\":\"165\",\"maritalStatus\":\"1\",\"listHobby\":[],\"attributes\":{\"收入\":\"保密\"}}");
        // A separate user follows member 2, so later that profile is the only one with a follow
        // count of 1.
        String fan = post("/user/register", "{\"gender\":0}", null).get("sessionId").getAsString();
        post("/space/follow", "{\"userId\":\"" + member("会员2") + "\"}", fan);
        for (int i = 3; i <= 6; i++) member("会员" + i);
        register();
        SpaceNewActivity space = profile();
        assertEquals("24岁 165cm 杭州 未婚", text(space, tv_space_age) + " " + text(space, tv_space_height) + " "
                + text(space, tv_space_address) + " " + text(space, tv_maritalStatus));
        assertEquals(View.VISIBLE, space.findViewById(private_info_layout).getVisibility());
        assertEquals("未设置", text(space, tv_tv_listHobby_one)); // an empty hobby list
        Thread.sleep(300); // the next users the profile asked for on opening come in first
        idle();
        for (String name : new String[]{"小红", "会员2", "会员3", "会员4", "会员5", "会员6"}) { // the sixth is on page 2
            click(space, tv_next);
            waitFor(() -> name.equals(text(space, tv_space_name)));
            assertEquals("会员2".equals(name) ? "1" : "0", text(space, tv_follow_num));
        }
    }

    @Test
    public void greetFollowBlacklistReportMessageAndCall() throws Exception {
        String a = her("\"age\":24}");
        register();
        notices(0);
        // Starts from an empty notices list, so the report's notice is the first one.
        waitFor(() -> "暂无系统通知".equals(text(home, msg_empty)) && home.findViewById(msg_empty).isShown());
        SpaceNewActivity space = profile();
        click(space, btn_space_sayhello);
        // Waits for both the label change and exactly one stored message from me to her.
        waitFor(() -> "已打招呼".equals(text(space, tv_hi_text)) && server.messages(me, a).size() == 1);
        // Each string holds the toast text and the expected follow count, split on the space:
        // "关注成功 1" gives the toast text and "1".
        for (String done : new String[]{"关注成功 1", "已取消关注 0"}) {
            click(space, ll_follow_btn);
            toasted(done.split(" ")[0]);
            assertEquals(done.split(" ")[1], text(space, tv_follow_num));
        }
        // The first confirmation blacklists her, and the second takes her off the list.
        for (String done : new String[]{"拉黑成功", "取消拉黑成功"}) {
            menu(space, R.id.user_menu_blacklist);
            shown(space, CommonDiaLog.class).findViewById(aahl_dialog_button_right).performClick();
            toasted(done);
        }
        menu(space, R.id.user_menu_report);
        View report = shown(space, ReportDialog.class);
        // Confirming with no reason picked only shows a toast, and the same dialog stays for
        // report to use.
        report.findViewById(sure).performClick();
        toasted("您还没选择举报内容");
        report(space, report);
        app.setLastLoopTime(0); // the system member's notice: the head menu, the notices tab, and its chat
        AlarmReceiver.pollLoopMessages();
        waitFor(() -> home.findViewById(head_menu_text) != null && text(home, head_menu_text).startsWith("你的举报已收到"));
        ListView list = notices(1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("你的举报已收到，我们会尽快核实处理", text(row, text_view));
        // The notice time shows as two-digit hours and minutes.
        assertTrue(text(row, dynamic_time).matches("\\d\\d:\\d\\d"));
        menu(space, R.id.user_menu_report);
        report(space, shown(space, ReportDialog.class));
        Adapter two = notices(2).getAdapter();
        // list is the same list_view in home that notices(2) returned, so its header count applies
        // to the adapter two.
        int h = list.getHeaderViewsCount();
        assertTrue(((Notice) two.getItem(h)).getId() > ((Notice) two.getItem(h + 1)).getId()); // newest first
        home.findViewById(head_menu_text).performClick();
        // The intent that the head menu tap produced is started, and it opens the system member's
        // chat.
        start(HomeActivity.class, next(HomeActivity.class));
        MessageContentActivity m = open(MessageContentActivity.class);
        waitFor(() -> { ListView chat = (ListView) m.findViewById(list_view);
            // The chat has loaded when the adapter holds more rows than its headers and footers.
            return chat != null && chat.getAdapter() != null && chat.getAdapter().getCount() > chat.getHeaderViewsCount() + chat.getFooterViewsCount(); });
        // The profile is still running, so its message and video buttons can be checked after the
        // chat.
        click(space, btn_space_sendmsg);
        next(MessageContentActivity.class);
        click(space, btn_space_video_chat);
        next(CallChatCameraActivity.class);
    }

    void report(SpaceNewActivity space, View report) throws InterruptedException {
        report.findViewById(harass).performClick();
        report.findViewById(sure).performClick();
        // The prompt dialog appearing shows that the report was sent.
        shown(space, ReportPromptDialog.class);
    }

    /** The message tab's notices side, once it lists n notices. */
    ListView notices(int n) throws InterruptedException {
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        // The right title switches the message tab to its notices side.
        click(home, right_title);
        ListView list = (ListView) home.findViewById(list_view);
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + n);
        return list;
    }

    static void menu(SpaceNewActivity space, int item) {
        click(space, iv_other_space);
        // The menu items live in the popup window that iv_other_space opened, not in the
        // activity's views.
        shadowOf(ALWApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void photosVideosAndContactsNeedPayment() throws Exception {
        her(String.format(MEDIA, "http://127.0.0.1:1/v.mp4"));
        register();
        SpaceNewActivity space = profile();
        // The public album opens a preview without payment, while the private photo, the video and
        // the QQ contact each ask for payment.
        row(space, fg_space_album_photo, 0);
        next(ImagePreviewActivity.class);
        row(space, fg_space_private_photo, 0);
        shown(space, PaySelectDialog.class);
        click(space, ll_name_look_video);
        shown(space, PaySelectDialog.class);
        click(space, tv_contact_qq);
        shown(space, PaySelectDialog.class);

        // Marks me as paid on the server; a fresh profile then picks up the new state.
        server.setPaid(me, true);
        SpaceNewActivity paid = profile();
        waitFor(() -> app.getCurrentUser().getIsMonthly() == 1); // the profile's pay check has come back
        row(paid, fg_space_private_photo, 0);
        next(ImagePreviewActivity.class);
        click(paid, ll_name_look_video);
        next(VideoPrivateActivity.class);
        click(paid, tv_contact_qq);
        // 12345 is the qqNo that her writes for every member made with it.
        assertEquals("TA的QQ号:12345", text(shown(paid, LookContactDialog.class), tv_look_contact_dialog_content));
        click(paid, btn_space_sayhello);
        assertEquals("QQ：12345", text(shown(paid, ShowContactDialog.class), dialog_message));
    }

    @Test
    public void privateVideosPlayUnlockAndComment() throws Exception {
        String url = server.file(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}, "v.mp4");
        String her = member("小红");
        server.edit(her, "{" + String.format(MEDIA, url)); // no location known: an area without names
        JsonArray views = server.user(her).getAsJsonArray("videoViews");
        // Adds a second video that has only a URL.
        views.add(JsonParser.parseString("{\"videoUrl\":\"w\"}"));
        server.edit(her, "{\"image\":{},\"videoViews\":" + views + "}"); // no photo, and a video without a picture
        register();
        SpaceNewActivity space = profile();
        row(space, grid_space_video, 0);
        shown(space, PaySelectDialog.class);
        server.setPaid(me, true);
        space = profile();
        row(space, grid_space_video, 0);
        VideoPrivateActivity videos = open(VideoPrivateActivity.class);
        AdapterView<?> list = (AdapterView<?>) videos.findViewById(video_listview);
        // Waits for child 1 to be bound before its counts and buttons are used.
        waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(iv_video_private_unlock_num_item) != null);
        View item = list.getChildAt(1);
        // The first video in MEDIA has one comment.
        assertEquals("1 1", text(item, iv_video_private_unlock_num_item) + " " + text(item, tv_video_private_comment_num_item));
        item.findViewById(iv_video_private_unlock_item).performClick();
        toasted("您已解锁");
        item.findViewById(iv_video_private_comment_item).performClick();
        toasted("对方暂时禁止评论");
        item.findViewById(iv_video_private_image_two_item).performClick();
        Intent play = next(VideoActivity.class);
        VideoView view = (VideoView) start(VideoActivity.class, play).get().findViewById(id_videoview_appointment);
        waitFor(() -> url.equals(shadowOf(view).getVideoPath()));

        // A file the server does not hold makes the player screen show a toast and finish.
        play.putExtra("videoUrl", server.url() + "/files/none.mp4");
        VideoActivity failed = start(VideoActivity.class, play).get();
        toasted("下载失败");
        assertTrue(failed.isFinishing());
    }

    /** Another member follows me and views my profile; then my space's item opens c. */
    String fan(int item, Class<? extends Activity> c) throws Exception {
        JsonObject r = post("/user/register", "{\"gender\":1,\"age\":23}", null); // no location: no province
        String sid = r.get("sessionId").getAsString();
        post("/space/follow", "{\"userId\":\"" + me + "\"}", sid);
        post("/space/userInfo", "{\"userId\":\"" + me + "\"}", sid);
        // My space lists my followers and my visitors; item picks which list is opened.
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        waitFor(() -> home.findViewById(item) != null);
        // Clears earlier started screens, so open finds the list screen this click starts.
        shadowOf(home).clearNextStartedActivities();
        click(home, item);
        lists = open(c);
        return r.getAsJsonObject("user").get("id").getAsString();
    }

    /**
     * The list screen fan last opened; opensProfileOf reads it, so fan must run first.
     */
    Activity lists;

    void opensProfileOf(String fan) throws InterruptedException {
        // Position 1 is the fan's row.
        row(lists, list_view, 1);
        assertEquals(fan, ((UserBase) next(SpaceNewActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void whoFollowsMeGreetsAndOpensProfile() throws Exception {
        register();
        String fan = fan(body_item_5, AttentionMeActivity.class);
        AdapterView<?> rows = (AdapterView<?>) lists.findViewById(list_view);
        waitFor(() -> rows.getChildCount() > 1 && rows.getChildAt(1).findViewById(search_list_item_user_say_hello_text) != null);
        rows.getChildAt(1).findViewById(search_list_item_user_say_hello_text).performClick();
        waitFor(() -> server.messages(me, fan).size() == 1);
        opensProfileOf(fan);
    }

    @Test
    public void whoViewedMeListsVisitors() throws Exception {
        register();
        opensProfileOf(fan(body_item_7, VisitorMeActivity.class));
    }

    @Test
    public void registerWithPairsOpensPickOneOfTwo() throws Exception {
        String a = member("甲"), b = member("乙");
        register();
        PKActivity pk = start(PKActivity.class, next(PKActivity.class)).recreate().get(); // rotated: the pair stays
        assertEquals("甲 乙", text(pk, left_user_name) + " " + text(pk, right_user_name));
        waitFor(() -> { // tapped again while the double-tap guard that home's lists also set holds
            click(pk, right_love_image);
            return pk.isFinishing();
        });
        // Only the member picked on the right gets a greeting; the left one gets none.
        waitFor(() -> server.messages(me, b).size() == 1);
        assertTrue(pk.isFinishing());
        assertEquals(0, server.messages(me, a).size());
    }

    @Test
    public void registerWithOddListOpensOneClickGreeting() throws Exception {
        String[] ids = {member("甲"), member("乙"), member("丙")};
        server.edit(ids[1], "{\"image\":{}}"); // no photo: the default head
        register();
        PKNewActivity pk = start(PKNewActivity.class, next(PKNewActivity.class)).recreate().get();
        // The grid shows two of the three members.
        assertEquals(2, ((AdapterView<?>) pk.findViewById(grid_onkey_image)).getAdapter().getCount());
        click(pk, tv_onkey_hello);
        toasted("一键打招呼成功");
        assertTrue(pk.isFinishing());
        // One-click greeting reaches all three members, including the one the grid does not show.
        for (String id : ids) assertEquals(1, server.messages(me, id).size());
    }

    @Test
    public void oneClickGreetingFailureStays() throws Exception {
        member("甲");
        register();
        PKNewActivity pk = open(PKNewActivity.class);
        // The server is made unreachable after the screen has opened, so only the greeting request
        // fails and the screen stays open.
        unreachable();
        click(pk, tv_onkey_hello);
        toasted("一键打招呼失败");
        assertFalse(pk.isFinishing());
    }

    @Test
    public void registerWithFiveOpensOneClickGreetingDialog() throws Exception {
        String[] ids = {member("甲"), member("乙"), member("丙"), member("丁"), member("戊")};
        register();
        OnKeyHelloDialog d = dialog(home, OnKeyHelloDialog.class);
        idle();
        // The dialog's grid shows three of the five members.
        assertEquals(3, ((AdapterView<?>) d.getView().findViewById(grid_onkey_image)).getAdapter().getCount());
        unreachable();
        d.getView().findViewById(tv_onkey_hello).performClick();
        toasted("一键打招呼失败");
        assertTrue(d.isAdded());
        // Points the app back at the server, so the second tap succeeds and the dialog closes.
        serverUrl(server.url());
        d.getView().findViewById(tv_onkey_hello).performClick();
        waitFor(() -> !d.isAdded());
        for (String id : ids) assertEquals(1, server.messages(me, id).size());
        // After a successful greeting the app's member list is cleared.
        assertNull(app.getListMembers());
    }
}
