/*
 * Runs each chat feature from login onward against a live HTTP test server. Two members are
 * registered before every test, the peer writes to self through the message endpoint, and self
 * logs into the app, opens the message tab and enters the conversation. Helpers follow the path
 * home, tabRow, chat, and then read the shown messages from MessageContenFragment's adapter, with
 * waitFor covering work that finishes on background threads. Assertions check both the screen and
 * what the server stored. Pushes, recorder events and canned responses are injected directly to
 * reach branches the server never triggers.
 */
package com.app.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import com.app.testsupport.JobsSupport;
import com.app.AppResourceIds;
import com.app.db.*;
import com.app.event.VoiceRecordEvent;
import com.app.helper.EventBus;
import com.app.model.*;
import com.app.model.response.SendMsgResponse;
import com.app.ui.activity.*;
import com.app.ui.adapter.MessageChatAdapter;
import com.app.widget.RecordVoiceDialog;
import com.app.widget.dialog.*;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The chat jobs, each from the launcher against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobsSupport {
    /**
     * These hold the register replies of both members, each with a sessionId and a user object,
     * and members() refreshes them before every test.
     */
    private JsonObject self, peer;

    @Before
    public void members() throws Exception {
        self = post("/user/register", "{\"gender\":0,\"age\":28}", null);
        peer = post("/user/register", "{\"gender\":1,\"age\":25}", null);
    }

    private static String sid(JsonObject who) {
        return who.get("sessionId").getAsString();
    }

    private static String id(JsonObject who) {
        return who.getAsJsonObject("user").get("id").getAsString();
    }

    /**
     * Logs self in through the login screen with the registered credentials, then starts the home
     * activity from the intent that login fires.
     */
    private HomeActivity home() throws Exception {
        JsonObject u = self.getAsJsonObject("user");
        login(u.get("account").getAsString(), u.get("password").getAsString());
        return home(nextStarted()).get();
    }

    private static View tabRow(HomeActivity home) throws Exception {
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        ListView list = (ListView) home.findViewById(AppResourceIds.list_view);
        // Header views come first in the list adapter, so the first conversation sits at index h.
        // Waiting until the count exceeds h means the conversation list has loaded.
        int h = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() > h);
        return list.getAdapter().getView(h, null, list);
    }

    private MessageContentActivity chat(HomeActivity home) throws Exception {
        // The click starts MessageContentActivity. The wait holds until its fragment is attached
        // and the history shows at least one message.
        tabRow(home).performClick();
        MessageContentActivity a = start(MessageContentActivity.class, nextStarted()).get();
        waitFor(() -> frag(a) != null && frag(a).mAdapter.getCount() > 0);
        return a;
    }

    private static MessageContenFragment frag(MessageContentActivity a) {
        return (MessageContenFragment) a.getSupportFragmentManager().findFragmentById(AppResourceIds.fragment_container);
    }

    /**
     * Builds a one-field JSON body with the member's id under the given key, for example userId
     * for the blacklist calls.
     */
    private static String uid(String key, JsonObject who) {
        return "{\"" + key + "\":\"" + id(who) + "\"}";
    }

    /**
     * Sends text as the peer: the session is the peer's, and uid names self as the recipient. The
     * text is pasted into the JSON unescaped, so it must not contain quotes.
     */
    private void say(String text) throws Exception {
        post("/msg/sendMsg", "{\"uid\":\"" + id(self) + "\",\"content\":\"" + text + "\"}", sid(peer));
    }

    /**
     * The message is parsed from JSON with the given uid and sent as a broadcast with the
     * privateMsg extra. idle() then runs the delivery before the helper returns.
     */
    private static void push(Activity a, String uid, String fields) {
        Message m = new Gson().fromJson("{\"uid\":\"" + uid + "\"," + fields + "}", Message.class);
        Intent i = new Intent("com.base.PUSH_PRIVATE_MSG").putExtra("privateMsg", m);
        a.sendBroadcast(i);
        idle();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static Object tag(MessageContentActivity a, String t) {
        return a.getSupportFragmentManager().findFragmentByTag(t);
    }

    /**
     * Inflates the newest row into a throwaway parent, and a null convertView means it is bound
     * afresh.
     */
    private static View row(MessageContentActivity a) {
        return adapter(a).getView(adapter(a).getCount() - 1, null, new FrameLayout(a));
    }

    private static Message last(MessageContentActivity a) {
        return adapter(a).getItem(adapter(a).getCount() - 1);
    }

    private static MessageChatAdapter adapter(MessageContentActivity a) {
        return frag(a).mAdapter;
    }

    /**
     * A sendType of 0 matches any state, while any other value must match exactly; for example,
     * has(chat, text, 2) asks for a sent copy.
     */
    private static boolean has(MessageContentActivity a, String text, int sendType) {
        for (Message m : adapter(a).getData()) if (text.equals(m.getContent()) && (sendType == 0 || m.getSendType() == sendType)) return true;
        return false;
    }

    @Test
    public void messageTabShowsConversationWithUnreadAndOpensIt() throws Exception {
        say("在吗");
        HomeActivity home = home();
        View row = tabRow(home);
        assertEquals("1", text(row, AppResourceIds.umsgcnt));
        assertEquals("在吗", text(row, AppResourceIds.tv_content));
        row.performClick();
        assertEquals(id(peer), ((UserBase) nextStarted().getSerializableExtra("userBase")).getId());
    }

    @Test
    public void openConversationShowsNewestPageMarksReadAndPullsOlder() throws Exception {
        // Thirty-two messages exceed one page, so the chat shows the newest 30 (m2 to m31), and a
        // refresh later pulls the two older ones.
        for (int i = 0; i < 32; i++) say("m" + i);
        HomeActivity home = home();
        MessageContentActivity chat = chat(home);
        waitFor(() -> adapter(chat).getCount() == 30 && "m31".equals(last(chat).getContent()));
        final Contact[] c = new Contact[1];
        // The contacts query answers through a callback, so the first contact is stored in an
        // array the lambda can write, then waited for.
        MessageDbManager.getInstance().queryContacts(list -> c[0] = list.get(0));
        waitFor(() -> c[0] != null);
        assertEquals(0, c[0].getUnreadNum());
        // A fresh server session for self asks for the unread count, which opening the chat must
        // have cleared to 0.
        assertEquals(0, post("/msg/getLoopMsg", "{}", sid(loginOnServer())).get("friendMsgUnreadNum").getAsInt());

        // A second instance of the same conversation again shows a 30-message page. onRefresh then
        // loads the older page, putting m0 first.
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
        // Right after the click, the message is listed as sending (1), and it turns to sent (2)
        // once the server replies.
        assertTrue(has(chat, "你好呀", 1));
        waitFor(() -> has(chat, "你好呀", 2));
        // Index 1 is used because the peer's opening message is already stored at index 0.
        assertEquals("你好呀", server.messages(id(peer), id(self)).get(1).get("content").getAsString());
    }

    /**
     * Logs self in directly over HTTP with the registered account and password, bypassing the UI.
     */
    private JsonObject loginOnServer() throws Exception {
        JsonObject u = self.getAsJsonObject("user");
        return post("/user/login", "{\"account\":\"" + u.get("account").getAsString() + "\",\"password\":\""
                + u.get("password").getAsString() + "\"}", null);
    }

    @Test
    public void failedSendIsMarkedAndTheFailureIconResends() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        // The peer blacklists self, so the next send is refused. The message is marked failed (3)
        // and the server's text is shown as a toast.
        post("/space/dragBlackList", uid("userId", self), sid(peer));
        frag(chat).sendMessage("还在吗");
        waitFor(() -> has(chat, "还在吗", 3));
        assertEquals("对方已将你拉黑，无法发送", toast());
        // Once the block is lifted, the failure button on the newest row resends the same message,
        // which passes from sending back to sent.
        post("/space/cancelBlackList", uid("userId", self), sid(peer));
        row(chat).findViewById(AppResourceIds.btn_message_send_failure).performClick();
        assertTrue(has(chat, "还在吗", 1));
        waitFor(() -> has(chat, "还在吗", 2));
        assertEquals("还在吗", server.messages(id(self), id(peer)).get(1).get("content").getAsString());
    }

    /**
     * Builds a refused send reply, where isSucceed 0 plus the given fields pick the branch that
     * onSuccess takes.
     */
    private static SendMsgResponse refusal(String json) {
        return new Gson().fromJson("{\"isSucceed\":0," + json + "}", SendMsgResponse.class);
    }

    @Test
    public void sendErrorTypesDoWhatTheCodeSays() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        // onSuccess is fed canned refusals directly, so each errType branch runs without any
        // server setup.
        frag(chat).onSuccess("/msg/sendMsg", refusal("\"errType\":11"));
        assertEquals(PerfectInformationToLetter.class.getName(), started(chat));
        frag(chat).onSuccess("/msg/sendMsg", refusal("\"errType\":9,\"msg\":\"先验证手机\""));
        // errType 9 answers with a broadcast, and the last one sent carries SHOW_SAYHELLO_ERROR
        // with errorCode -6.
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent b = all.get(all.size() - 1);
        assertEquals("com.base.SHOW_SAYHELLO_ERROR", b.getAction());
        assertEquals(-6, b.getIntExtra("errorCode", 0));
        frag(chat).onSuccess("/msg/sendMsg", refusal("\"errType\":3,\"url\":\"x\""));
        // The pay dialog is added through the fragment manager, so the pending transaction must
        // run before the tag lookup.
        idle();
        assertTrue(tag(chat, "dialog") instanceof PaySelectDialog);
    }

    @Test
    public void followAndUnfollowFromTheHeaderAndOpenProfile() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        TextView label = (TextView) chat.findViewById(AppResourceIds.tv_msg_follow);
        assertEquals("关注TA", label.getText());
        chat.findViewById(AppResourceIds.ll_follow).performClick();
        // The label flips only after the follow request returns, and the peer's follow list then
        // holds exactly one entry.
        waitFor(() -> "取消关注".equals(label.getText()));
        assertEquals(1, post("/space/getFollowList", "{}", sid(peer)).getAsJsonArray("listFollow").size());
        chat.findViewById(AppResourceIds.ll_follow).performClick();
        waitFor(() -> "关注TA".equals(label.getText()));
        chat.findViewById(AppResourceIds.ll_look_ta).performClick();
        assertEquals(SpaceNewActivity.class.getName(), started(chat));
    }

    @Test
    public void pollingGoesOnAfterAFailedPoll() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        // With the address unreachable, the poll after 31 seconds fails. The short real sleep lets
        // the failing request's thread finish before idling.
        unreachable();
        idleFor(Duration.ofSeconds(31)); // the next poll fails
        Thread.sleep(500);
        idle();
        // Restoring the address and advancing another 31 seconds shows that a later poll still
        // runs and brings in the new message.
        serverUrl(server.url());
        say("还在吗");
        idleFor(Duration.ofSeconds(31));
        waitFor(() -> has(chat, "还在吗", 0));
    }

    @Test
    public void pushedPrivateMessageOfThisConversationAppears() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        // The push with a foreign uid is dropped, and only the one from the open conversation's
        // peer is appended.
        push(chat, "other", "\"id\":\"p1\",\"msgType\":1,\"content\":\"别人的\"");
        push(chat, id(peer), "\"id\":\"p2\",\"msgType\":1,\"content\":\"推送来的\"");
        assertEquals("推送来的", last(chat).getContent());
        assertFalse(has(chat, "别人的", 0));
    }

    @Test
    public void giftButtonListsGiftsAndSendingAddsTheGiftRow() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        View gift = chat.findViewById(AppResourceIds.iv_gift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        waitFor(() -> tag(chat, "giftListDialog") != null);
        ((GiftListDialog) tag(chat, "giftListDialog")).getView().findViewById(AppResourceIds.tv_give).performClick();
        // Giving the gift adds a type-35 row on screen while the server stores type 27, and the
        // gift button hides afterwards.
        waitFor(() -> last(chat).getMsgType() == 35);
        assertEquals("送给你一个玫瑰", last(chat).getContent());
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(27, server.messages(id(peer), id(self)).get(1).get("msgType").getAsInt());
    }

    @Test
    public void wechatIdIsPaidUnpaidGetsThePayDialog() throws Exception {
        MessageContentActivity chat = wechat();
        // An unpaid member tapping the WeChat entry gets the pay dialog and never the contact
        // dialog.
        chat.findViewById(AppResourceIds.ll_look_weixin).performClick();
        waitFor(() -> tag(chat, "dialog") instanceof PaySelectDialog);
        assertNull(tag(chat, "lookContactDialog"));
        // A pushed red-packet row (type 23) opens its dialog when its content area is clicked.
        push(chat, id(peer), "\"id\":\"r\",\"msgType\":23,\"content\":\"红包\"");
        row(chat).findViewById(AppResourceIds.message_chat_content_layout).performClick();
        waitFor(() -> tag(chat, "redPacketDialog") != null);
    }

    @Test
    public void wechatIdShowsForAPaidMember() throws Exception {
        server.setPaid(id(self), true);
        wechat().findViewById(AppResourceIds.ll_look_weixin).performClick();
        waitFor(() -> tag(wechat, "lookContactDialog") != null);
    }

    /**
     * Set by wechat(), so the paid case can look up dialogs on the chat it opened.
     */
    private MessageContentActivity wechat;

    private MessageContentActivity wechat() throws Exception {
        server.edit(id(peer), "{\"wechatId\":\"wx-77\"}"); // member data: no request of the app sets it
        say("在吗");
        return wechat = chat(home());
    }

    @Test
    public void voiceIsSentAndPlaysOneAtATime() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        File clip = new File(chat.getCacheDir(), "c.amr");
        // An eight-byte clip is written to the cache, and the same length is read back from the
        // uploaded file below.
        Files.write(clip.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        chat.findViewById(AppResourceIds.voice_img).performClick();
        View hold = chat.findViewById(AppResourceIds.voice_hint_btn);
        // Pressing the hold button shows the recording dialog and releasing it hides it. No
        // recorder runs here, so its result is posted by hand next.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog recording = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof RecordVoiceDialog) recording = d;
        assertTrue(recording.isShowing());
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(recording.isShowing());
        EventBus.getInstance().post(new VoiceRecordEvent(clip.getPath(), 3, false)); // what the device's recorder posts
        // The row shows type 4 at once. The server stores type 2, and its audioUrl serves back the
        // eight uploaded bytes.
        assertEquals(4, last(chat).getMsgType());
        waitFor(() -> last(chat).getSendType() == 2);
        JsonObject sent = server.messages(id(peer), id(self)).get(1);
        assertEquals(2, sent.get("msgType").getAsInt());
        assertEquals(8, new URL(sent.get("audioUrl").getAsString()).openStream().readAllBytes().length);
        TextView voice = (TextView) row(chat).findViewById(AppResourceIds.message_chat_voice_content);
        // The first click starts the animation in the row's right compound drawable, and a second
        // click on the same row stops it.
        voice.performClick();
        AnimationDrawable anim = (AnimationDrawable) voice.getCompoundDrawables()[2];
        assertTrue(anim.isRunning());
        voice.performClick();
        assertFalse(anim.isRunning());
    }

    @Test
    public void receivedVoiceShowsUnplayedUntilPlayed() throws Exception {
        // The peer's voice message is sent as a hand-built multipart request, where data holds the
        // recipient uid and voice holds the file.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/msg/sendVoiceMsg").openConnection(); // the peer's app
        c.setDoOutput(true);
        c.setRequestProperty("sessionId", sid(peer));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        c.getOutputStream().write(("--b\r\nContent-Disposition: form-data; name=\"data\"\r\n\r\n" + uid("uid", self)
                + "\r\n--b\r\nContent-Disposition: form-data; name=\"voice\"; filename=\"v.amr\"\r\n\r\n#!AMR\n\r\n--b--\r\n").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        MessageContentActivity chat = chat(home());
        // Row 0 is the received voice. Its unread mark is visible until the clip is played, and
        // afterwards it is INVISIBLE rather than GONE.
        View voice = adapter(chat).getView(0, null, new FrameLayout(chat));
        assertEquals(View.VISIBLE, voice.findViewById(AppResourceIds.unread_voice_messages).getVisibility());
        voice.findViewById(AppResourceIds.message_chat_voice_content).performClick();
        assertEquals(View.INVISIBLE, adapter(chat).getView(0, null, new FrameLayout(chat)).findViewById(AppResourceIds.unread_voice_messages).getVisibility());
    }

    @Test
    public void rowsShowSmileysRepliesImagesVideosAndLinks() throws Exception {
        say("在吗");
        MessageContentActivity chat = chat(home());
        String p = id(peer);
        // Clicking the first reply of a type-8 question sends that reply text as self's message,
        // which must reach sent.
        push(chat, p, "\"id\":\"q\",\"msgType\":8,\"content\":\"选一个\",\"listReply\":[\"好的\",\"不了\"]");
        ((ListView) row(chat).findViewById(AppResourceIds.msg_qa_listview)).performItemClick(null, 0, 0);
        waitFor(() -> has(chat, "好的", 2));
        // The smiley code at the start becomes one ImageSpan, and the anchor becomes a URLSpan
        // whose click starts an activity carrying the url.
        push(chat, p, "\"id\":\"s\",\"msgType\":1,\"content\":\"[害羞]<a href='http://x.test/a'>看看</a>\"");
        TextView text = (TextView) row(chat).findViewById(AppResourceIds.message_chat_content);
        Spanned shown = (Spanned) text.getText();
        assertEquals(1, shown.getSpans(0, 4, ImageSpan.class).length);
        shown.getSpans(0, shown.length(), URLSpan.class)[0].onClick(text);
        assertEquals("http://x.test/a", shadowOf(chat).getNextStartedActivity().getStringExtra("url"));
        // Types 22 and 30 are image and video rows, and clicking their content opens
        // ImagePreviewActivity and VideoActivity.
        push(chat, p, "\"id\":\"i\",\"msgType\":22,\"imageUrl\":\"" + server.url() + "/files/a.png\"");
        row(chat).findViewById(AppResourceIds.message_chat_content_layout).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), started(chat));
        push(chat, p, "\"id\":\"v\",\"msgType\":30,\"audioUrl\":\"" + server.url() + "/files/v.mp4\"");
        row(chat).findViewById(AppResourceIds.message_chat_content_layout).performClick();
        assertEquals(VideoActivity.class.getName(), started(chat));
    }
}
