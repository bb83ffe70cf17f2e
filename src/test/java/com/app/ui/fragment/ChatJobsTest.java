package com.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.avatar.AppPreferences;
import com.app.db.DbTestSupport;
import com.app.db.MessageDbManager;
import com.app.model.Contact;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.model.response.SendMsgResponse;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.PerfectInformationToLetter;
import com.app.ui.activity.SpaceNewActivity;
import com.app.ui.activity.VideoActivity;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.dialog.GiftListDialog;
import com.app.widget.dialog.PaySelectDialog;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.ui.adapter.MessageChatAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The chat jobs, each from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private StubServer server;
    private JsonObject me, peer;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
        server = StubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(ALWApplication.getInstance()).edit()
                .putString("server_url", server.url()).commit();
        AppPreferences.getInstance().setShowWelcomeVideoGuide(false);
        AppPreferences.getInstance().setInitClient(false);
        me = post("/user/register", "{\"gender\":0,\"age\":28}", null);
        peer = post("/user/register", "{\"gender\":1,\"age\":25}", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String json, JsonObject as) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (as != null) c.setRequestProperty("sessionId", as.get("sessionId").getAsString());
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    private static String id(JsonObject who) {
        return who.getAsJsonObject("user").get("id").getAsString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ok);
    }

    private static Intent next(Activity a) throws InterruptedException {
        final Intent[] n = new Intent[1];
        waitFor(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    /** Launcher -> log in as me -> home. */
    private HomeActivity home() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        JsonObject u = me.getAsJsonObject("user");
        ((EditText) login.findViewById(AppResourceIds.input_account)).setText(u.get("account").getAsString());
        ((EditText) login.findViewById(AppResourceIds.input_password)).setText(u.get("password").getAsString());
        login.findViewById(AppResourceIds.btn_login).performClick();
        return Robolectric.buildActivity(HomeActivity.class, next(login)).setup().get();
    }

    /** Home -> message tab -> the conversation with peer (after peer wrote to me). */
    private MessageContentActivity chat(HomeActivity home) throws Exception {
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        ListView list = (ListView) home.findViewById(AppResourceIds.list_view);
        int h = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() > h);
        list.getAdapter().getView(h, null, list).performClick();
        MessageContentActivity a = Robolectric.buildActivity(MessageContentActivity.class, next(home)).setup().get();
        waitFor(() -> frag(a) != null && frag(a).mAdapter.getCount() > 0);
        return a;
    }

    private static MessageContenFragment frag(MessageContentActivity a) {
        return (MessageContenFragment) a.getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container);
    }

    private void say(String text) throws Exception {
        post("/msg/sendMsg", "{\"uid\":\"" + id(me) + "\",\"content\":\"" + text + "\"}", peer);
    }

    private static void push(Activity a, String json) {
        Intent i = new Intent("com.base.PUSH_PRIVATE_MSG").putExtra("privateMsg", new Gson().fromJson(json, Message.class));
        a.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Message last(MessageContentActivity a) {
        return adapter(a).getItem(adapter(a).getCount() - 1);
    }

    private static MessageChatAdapter adapter(MessageContentActivity a) {
        return frag(a).mAdapter;
    }

    private static boolean has(MessageChatAdapter ad, String text, int sendType) {
        for (Message m : ad.getData()) if (text.equals(m.getContent()) && (sendType == 0 || m.getSendType() == sendType)) return true;
        return false;
    }

    @Test
    public void messageTabShowsConversationWithUnreadAndOpensIt() throws Exception {
        say("在吗");
        HomeActivity home = home();
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        ListView list = (ListView) home.findViewById(AppResourceIds.list_view);
        int h = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() > h);
        View row = list.getAdapter().getView(h, null, list);
        assertEquals("1", ((TextView) row.findViewById(AppResourceIds.umsgcnt)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(AppResourceIds.tv_content)).getText().toString());
        row.performClick();
        Intent open = next(home);
        assertEquals(MessageContentActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void openConversationShowsNewestPageMarksReadAndPullsOlder() throws Exception {
        for (int i = 0; i < 32; i++) say("m" + i);
        HomeActivity home = home();
        MessageContentActivity chat = chat(home);
        waitFor(() -> adapter(chat).getCount() == 30 && "m31".equals(last(chat).getContent()));
        assertEquals(1, last(chat).getMsgType());
        final Contact[] c = new Contact[1];
        MessageDbManager.getInstance().queryContacts(list -> c[0] = list.get(0));
        waitFor(() -> c[0] != null);
        assertEquals(0, c[0].getUnreadNum());
        assertEquals("m31", c[0].getContent());
        assertEquals(0, post("/msg/getLoopMsg", "{}", login()).get("friendMsgUnreadNum").getAsInt());

        MessageContentActivity again = Robolectric.buildActivity(MessageContentActivity.class, chat.getIntent()).setup().get();
        waitFor(() -> frag(again) != null && adapter(again).getCount() == 30);
        frag(again).onRefresh();
        waitFor(() -> adapter(again).getCount() == 32);
        assertEquals("m0", adapter(again).getItem(0).getContent());
    }

    @Test
    public void sendTextShowsSendingThenSentAndPeerFindsIt() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        ((EditText) chat.findViewById(AppResourceIds.edit_text)).setText("你好呀");
        chat.findViewById(AppResourceIds.send_btn).performClick();
        assertTrue(has(adapter(chat), "你好呀", 1));
        waitFor(() -> has(adapter(chat), "你好呀", 2));
        assertEquals("你好呀", server.messages(id(peer), id(me)).get(1).get("content").getAsString());
    }

    /** Logs me in on the stand-in directly (a new session) to read what the server holds for me. */
    private JsonObject login() throws Exception {
        JsonObject u = me.getAsJsonObject("user");
        return post("/user/login", "{\"account\":\"" + u.get("account").getAsString() + "\",\"password\":\""
                + u.get("password").getAsString() + "\"}", null);
    }

    @Test
    public void failedSendIsMarkedAndTheFailureIconResends() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        post("/space/dragBlackList", "{\"userId\":\"" + id(me) + "\"}", peer);
        frag(chat).sendMessage("还在吗");
        waitFor(() -> has(adapter(chat), "还在吗", 3));
        assertEquals("对方已将你拉黑，无法发送", ShadowToast.getTextOfLatestToast());
        post("/space/cancelBlackList", "{\"userId\":\"" + id(me) + "\"}", peer);
        View row = adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat));
        row.findViewById(AppResourceIds.btn_message_send_failure).performClick();
        assertTrue(has(adapter(chat), "还在吗", 1));
        waitFor(() -> has(adapter(chat), "还在吗", 2));
        assertEquals("还在吗", server.messages(id(me), id(peer)).get(1).get("content").getAsString());
    }

    private static SendMsgResponse refusal(String json) {
        return new Gson().fromJson("{\"isSucceed\":0," + json + "}", SendMsgResponse.class);
    }

    @Test
    public void sendErrorTypesDoWhatTheCodeSays() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        frag(chat).onSuccess("/msg/sendMsg", refusal("\"errType\":11"));
        assertEquals(PerfectInformationToLetter.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        frag(chat).onSuccess("/msg/sendMsg", refusal("\"errType\":9,\"msg\":\"先验证手机\""));
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent b = all.get(all.size() - 1);
        assertEquals("com.base.SHOW_SAYHELLO_ERROR", b.getAction());
        assertEquals(-6, b.getIntExtra("errorCode", 0));
        frag(chat).onSuccess("/msg/sendMsg", refusal("\"errType\":3,\"url\":\"x\""));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PaySelectDialog);
    }

    @Test
    public void followAndUnfollowFromTheHeaderAndOpenProfile() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        TextView label = (TextView) chat.findViewById(AppResourceIds.tv_msg_follow);
        assertEquals("关注TA", label.getText().toString());
        chat.findViewById(AppResourceIds.ll_follow).performClick();
        waitFor(() -> "取消关注".equals(label.getText().toString()));
        assertEquals(1, post("/space/getFollowList", "{}", peer).getAsJsonArray("listFollow").size());
        chat.findViewById(AppResourceIds.ll_follow).performClick();
        waitFor(() -> "关注TA".equals(label.getText().toString()));
        chat.findViewById(AppResourceIds.ll_look_ta).performClick();
        Intent space = shadowOf(chat).getNextStartedActivity();
        assertEquals(SpaceNewActivity.class.getName(), space.getComponent().getClassName());
        assertEquals(id(peer), ((UserBase) space.getSerializableExtra("userBase")).getId());
    }

    @Test
    public void pushedPrivateMessageOfThisConversationAppears() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        push(chat, "{\"id\":\"p1\",\"uid\":\"other\",\"msgType\":1,\"content\":\"别人的\"}");
        push(chat, "{\"id\":\"p2\",\"uid\":\"" + id(peer) + "\",\"msgType\":1,\"content\":\"推送来的\"}");
        assertEquals("推送来的", last(chat).getContent());
        assertFalse(has(adapter(chat), "别人的", 0));
    }

    @Test
    public void giftButtonListsGiftsAndSendingAddsTheGiftRow() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        View gift = chat.findViewById(AppResourceIds.iv_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("giftListDialog") != null);
        GiftListDialog dialog = (GiftListDialog) chat.getSupportFragmentManager().findFragmentByTag("giftListDialog");
        dialog.getView().findViewById(AppResourceIds.tv_give).performClick();
        waitFor(() -> last(chat).getMsgType() == 35);
        assertEquals("送给你一个玫瑰", last(chat).getContent());
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(27, server.messages(id(peer), id(me)).get(1).get("msgType").getAsInt());
    }

    @Test
    public void wechatIdIsPaidUnpaidGetsThePayDialog() throws Exception {
        post("/setting/uploadMyInfo", "{\"wechatId\":\"wx-77\"}", peer);
        say("在吗");
        MessageContentActivity chat = chat(home());
        chat.findViewById(AppResourceIds.ll_look_weixin).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PaySelectDialog);
        assertNull(chat.getSupportFragmentManager().findFragmentByTag("lookContactDialog"));
        push(chat, "{\"id\":\"r\",\"uid\":\"" + id(peer) + "\",\"msgType\":23,\"content\":\"红包\"}");
        adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat)).findViewById(AppResourceIds.message_chat_content_layout).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("redPacketDialog") != null);
    }

    @Test
    public void wechatIdShowsForAPaidMember() throws Exception {
        server.setPaid(id(me), true);
        post("/setting/uploadMyInfo", "{\"wechatId\":\"wx-77\"}", peer);
        say("在吗");
        MessageContentActivity chat = chat(home());
        chat.findViewById(AppResourceIds.ll_look_weixin).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("lookContactDialog") != null);
    }

    @Test
    public void voiceIsSentAndPlaysOneAtATime() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        File clip = new File(chat.getCacheDir(), "c.amr");
        Files.write(clip.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        chat.findViewById(AppResourceIds.voice_img).performClick();
        View hold = chat.findViewById(AppResourceIds.voice_hint_btn);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording instanceof RecordVoiceDialog && recording.isShowing());
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(recording.isShowing());
        EventBus.getInstance().post(new VoiceRecordEvent(clip.getPath(), 3, false)); // what the device's recorder posts
        assertEquals(4, last(chat).getMsgType());
        waitFor(() -> last(chat).getSendType() == 2);
        JsonObject sent = server.messages(id(peer), id(me)).get(1);
        assertEquals(2, sent.get("msgType").getAsInt());
        assertEquals(8, new URL(sent.get("audioUrl").getAsString()).openStream().readAllBytes().length);
        View row = adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat));
        TextView voice = (TextView) row.findViewById(AppResourceIds.message_chat_voice_content);
        voice.performClick();
        AnimationDrawable anim = (AnimationDrawable) voice.getCompoundDrawables()[2];
        assertTrue(anim.isRunning());
        voice.performClick();
        assertFalse(anim.isRunning());
    }

    @Test
    public void rowsShowSmileysRepliesImagesVideosAndLinks() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        String p = id(peer);
        push(chat, "{\"id\":\"q\",\"uid\":\"" + p + "\",\"msgType\":8,\"content\":\"选一个\",\"listReply\":[\"好的\",\"不了\"]}");
        ListView replies = (ListView) adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat))
                .findViewById(AppResourceIds.msg_qa_listview);
        replies.performItemClick(null, 0, 0);
        waitFor(() -> has(adapter(chat), "好的", 2));
        push(chat, "{\"id\":\"s\",\"uid\":\"" + p + "\",\"msgType\":1,\"content\":\"[害羞]<a href='http://x.test/a'>看看</a>\"}");
        TextView text = (TextView) adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat))
                .findViewById(AppResourceIds.message_chat_content);
        Spanned shown = (Spanned) text.getText();
        assertEquals(1, shown.getSpans(0, 4, ImageSpan.class).length);
        shown.getSpans(0, shown.length(), URLSpan.class)[0].onClick(text);
        assertEquals("http://x.test/a", shadowOf(chat).getNextStartedActivity().getStringExtra("url"));
        push(chat, "{\"id\":\"i\",\"uid\":\"" + p + "\",\"msgType\":22,\"imageUrl\":\"" + server.url() + "/files/a.png\"}");
        adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat)).findViewById(AppResourceIds.message_chat_content_layout).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        push(chat, "{\"id\":\"v\",\"uid\":\"" + p + "\",\"msgType\":30,\"audioUrl\":\"" + server.url() + "/files/v.mp4\"}");
        adapter(chat).getView(adapter(chat).getCount() - 1, null, new FrameLayout(chat)).findViewById(AppResourceIds.message_chat_content_layout).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}
