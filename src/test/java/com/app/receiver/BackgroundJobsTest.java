/*
 * Drives the app's background work under Robolectric through its broadcasts and alarm actions: the
 * message poll, the push token upload, boot start-up and lock-screen popups. Each test registers a
 * user, adds members and messages on the test server, triggers an action, and then waits for the
 * home screen, a started screen or service, or the server's record to change. Every media source
 * is given fixed media info before each test, so any sound the app plays can be prepared.
 */
package com.app.receiver;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.app.testsupport.JobsSupport;
import com.app.service.DfService;
import com.app.service.ScreenListenerServer;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WindowActivity;
import com.app.ui.activity.WindowTopActivity;
import com.google.gson.JsonObject;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The background jobs, each from its broadcast or alarm, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends JobsSupport {

    @Before
    public void anyMedia() {
        // MediaInfo takes a duration of 1000 ms and a preparation delay of 0, so every source
        // prepares at once without being registered one by one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    void poll() { // the manual poll, its 2 s debounce passed
        // A last loop time of zero puts the previous poll at the start of the clock, so this poll
        // is never inside the debounce window.
        app.setLastLoopTime(0);
        AlarmReceiver.pollLoopMessages();
    }

    /**
     * Each call takes the next entry from Robolectric's record of started services, so successive
     * calls check services in the order they were started.
     */
    String startedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    /**
     * Returns null while the head menu view is absent, so waits can compare with equals and
     * assertNull can check that the menu is gone.
     */
    static String headMenuText(HomeActivity home) {
        return home.findViewById(head_menu_text) == null ? null : text(home, head_menu_text);
    }

    @Test
    public void messagePollFillsTheHeadMenuWhichOpensTheChatAndCloses() throws Exception {
        register();
        waitFor(() -> !"0".equals(prefs().getMessageTime())); // home's own first poll is back
        String other = server.addMember("小红", 0, 22, 0, 0);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        server.addMessage(other, me, 3, "在吗");
        fire("com.base.LOOP_NOTIFICATION");
        waitFor(() -> "在吗".equals(headMenuText(home)));
        home.findViewById(head_menu_text).performClick();
        // Tapping the head menu restarts home marked as coming from the admin message and removes
        // the menu.
        assertEquals("adminMessage", next(HomeActivity.class).getStringExtra("from"));
        assertNull(headMenuText(home));
        server.addMessage(other, me, 3, "还在吗");
        poll();
        waitFor(() -> "还在吗".equals(headMenuText(home)));
        home.findViewById(msg_close).performClick();
        // Closing hides the whole container that holds the close button, and it records a close
        // time that checkCloseTime then reports.
        assertEquals(View.GONE, ((View) home.findViewById(msg_close).getParent()).getVisibility());
        assertTrue(DBHeadMenu.Tool.checkCloseTime());
        server.addMessage(server.addMember("小青", 0, 23, 0, 0), me, 3, "你好");
        server.addMessage(other, me, 3, "睡了吗");
        poll(); // both conversations the poll saw show on the message tab, with their unread counts
        // The menu text counts distinct senders since the close: both members sent a message.
        waitFor(() -> "你有2位会员的新消息".equals(headMenuText(home)));
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        ListView list = (ListView) home.findViewById(list_view);
        // The header rows plus one row for each of the two conversations.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Either member may be first. The first member has three unread messages, sent at 170, 176
        // and 183, and the second member has one.
        assertEquals("小红".equals(text(row, nick_name)) ? "3" : "1", text(row, umsgcnt));
    }

    @Test
    public void pushRegistrationUploadsTheXgToken() throws Exception {
        register();
        // No push token exists until the registration that the connectivity broadcast starts has
        // run.
        assertNull(XGPushConfig.getToken(app));
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        unreachable(); // the first upload fails; the next loop uploads it again
        fire("com.base.LOOP_NEARBY");
        // The token arrives even though its upload failed while the server was unreachable.
        waitFor(() -> XGPushConfig.getToken(app) != null);
        idle();
        // Points the app back at the server, so the next loop's upload goes through.
        serverUrl(server.url());
        fire("com.base.LOOP_NEARBY");
        waitFor(() -> server.user(me).has("token"));
        assertEquals(XGPushConfig.getToken(app), server.user(me).get("token").getAsString());
    }

    @Test
    public void bootStartsTheLoopsAndKeepAlive() throws Exception {
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        fire("com.base.VIDEO_MSG_LOOP");
        fire(":df_service_v1");
        // Firing the keep-alive action after boot starts DfService.
        assertEquals(DfService.class.getName(), startedService());
        // Flags 0 and start id 1. Running the service here lets the next loop alarm go on to start
        // the screen listener.
        Robolectric.buildService(DfService.class).create().startCommand(0, 1);
        fire("com.base.LOOP_NOTIFICATION");
        assertEquals(ScreenListenerServer.class.getName(), startedService());
    }

    @Test
    public void recentVisitorPopupOnHomeOpensTheChat() throws Exception {
        // Home is torn down and the current user is cleared, so the messages below reach a fresh
        // login rather than a running home.
        register().pause().stop().destroy();
        String visitor = server.addMember("小兰", 1, 22, 0, 0);
        server.addMessage(visitor, me, 3, "你好");
        server.addMessage(server.addMember("小青", 1, 23, 0, 0), me, 3, "在吗");
        app.setCurrentUser(null);
        login(null, null);
        home(next(HomeActivity.class));
        // Three minutes of the clock are run so that the delayed visitor popup has had time to
        // show.
        idleFor(Duration.ofMinutes(3));
        View popup = home.findViewById(recently_visitor);
        waitFor(() -> popup.getVisibility() == View.VISIBLE);
        // Of the two members who wrote, the popup shows the one added first.
        assertEquals("小兰", text(popup, tv_pop_name));
        popup.findViewById(tv_chat).performClick();
        idle();
        assertEquals(visitor, ((UserBase) next(MessageContentActivity.class).getSerializableExtra("userBase")).getId());
    }

    @Test
    public void newFollowerAndNewVisitorOverLockedScreenPopUpTheirCards() throws Exception {
        // Home is stopped and the keyguard is locked, so the poll's results go to cards over the
        // lock screen instead of the home screen.
        register().pause().stop();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // This member is registered straight through the server with its own session id, then
        // follows me and views my profile as that member.
        JsonObject fan = post("/user/register", "{\"gender\":1,\"age\":23}", null);
        String sid = fan.get("sessionId").getAsString();
        post("/space/follow", "{\"userId\":\"" + me + "\"}", sid);
        post("/space/userInfo", "{\"userId\":\"" + me + "\"}", sid);
        // One poll per event: the follow card comes first and the profile-view card second, each
        // naming the same member.
        for (String text : new String[]{"关注了你", "看了你的资料"}) {
            poll();
            Intent card = next(WindowTopActivity.class);
            assertEquals(fan.getAsJsonObject("user").get("id").getAsString(), ((UserBase) card.getSerializableExtra("userBase")).getId());
            assertEquals(text, card.getStringExtra("content"));
        }
    }

    @Test
    public void newMessageOverLockedScreenPopsUpUntilUnlocked() throws Exception {
        ActivityController<HomeActivity> controller = register();
        controller.pause().stop();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        server.addMessage(server.addMember("小红", 0, 22, 0, 0), me, 3, "晚安");
        poll();
        Intent popup = next(WindowActivity.class);
        // Besides the popup screen, the poll posts exactly one status-bar notification.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        ActivityController<WindowActivity> shown = buildActivity(WindowActivity.class, popup).setup();
        WindowActivity window = shown.get();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode()); // raised to be heard
        assertEquals("小红", text(window, tv_window_name));
        assertEquals("晚安", text(window, tv_window_content));
        window.findViewById(ll_window_body).performClick();
        assertEquals("pushNewMessage", shadowOf(window).getNextStartedActivity().getStringExtra("from"));
        shown.pause().stop().destroy(); // closed within 4 s: the user's silent mode comes back
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        WindowActivity second = buildActivity(WindowActivity.class, popup).setup().get();
        // The screen listener service is created so that the user-present broadcast reaches the
        // open popup.
        Robolectric.buildService(ScreenListenerServer.class).create();
        broadcast(Intent.ACTION_USER_PRESENT);
        // Unlocking finishes the popup that is still showing.
        assertTrue(second.isFinishing());
    }
}
