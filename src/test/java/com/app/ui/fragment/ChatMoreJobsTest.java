/*
 * Tests drive the chat screen the way a user reaches it from registration. The peer registered
 * before each test sends the first message, and chat() walks home's message tab into that
 * conversation. Each test then checks the message rows, the gift roll at the top, or the
 * red-packet dialogs and reply button against what the server holds. frag() and lastRow() look the
 * fragment and adapter up again on every call, so they follow later updates.
 */
package com.app.ui.fragment;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import com.app.model.Message;
import com.app.testsupport.JobsSupport;
import com.app.ui.WebViewActivity;
import com.app.ui.activity.*;
import com.app.widget.GiftRollView;
import com.app.widget.dialog.*;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The chat's time dividers, gift ticker, red packets and reply button, from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreJobsTest extends JobsSupport {
    /**
     * peer is the second user's id; peerSid is its session, passed as post's last argument to act
     * as that user.
     */
    String peer, peerSid;
    MessageContentActivity chat;

    @Before
    public void peer() throws Exception {
        // A null session registers a fresh user; the reply carries both the new user and its
        // session.
        JsonObject p = post("/user/register", "{\"gender\":1,\"age\":25}", null);
        peer = p.getAsJsonObject("user").get("id").getAsString();
        peerSid = p.get("sessionId").getAsString();
    }

    /** Register → home → message tab → the peer's conversation. */
    void chat() throws Exception {
        register();
        // Sending as the peer before opening the message tab gives the conversation list a row to
        // click; without it the wait below would never end.
        post("/msg/sendMsg", "{\"uid\":\"" + me + "\",\"content\":\"在吗\"}", peerSid);
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        ListView list = (ListView) home.findViewById(list_view);
        // Header views come first in the adapter, so index h is the first conversation row.
        int h = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter().getCount() > h);
        // getView builds a fresh row, and clicking it starts the chat activity that open() then
        // brings up.
        list.getAdapter().getView(h, null, list).performClick();
        chat = open(MessageContentActivity.class);
        // Waits until the fragment is attached and its adapter has loaded at least the greeting.
        waitFor(() -> frag() != null && frag().mAdapter.getCount() > 0);
    }

    MessageContenFragment frag() {
        return (MessageContenFragment) chat.getSupportFragmentManager().findFragmentById(fragment_container);
    }

    /**
     * Builds the last row anew on a throwaway parent, so it reflects the adapter's current data
     * rather than anything on screen.
     */
    View lastRow() {
        return frag().mAdapter.getView(frag().mAdapter.getCount() - 1, null, new FrameLayout(chat));
    }

    @Test
    public void rowsShowTheirTimeAsADivider() throws Exception {
        chat();
        ViewGroup slot = (ViewGroup) lastRow().findViewById(message_chat_send_time);
        // The time text sits two layouts deep inside the divider slot, so changing that nesting
        // breaks this lookup.
        TextView time = (TextView) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        // Compares the last row's divider with item 0's date, which holds when the conversation
        // has only the greeting.
        assertEquals(frag().mAdapter.getItem(0).getCreateDate(), time.getText().toString());
    }

    @Test
    public void giftTickerRollsThePeersGiftLines() throws Exception {
        // A third user sends gift ids 1 and 2 to the peer before chat() so the roll already has
        // both lines when the chat opens.
        String rival = post("/user/register", "{\"gender\":0,\"age\":30}", null).get("sessionId").getAsString();
        for (int g = 1; g <= 2; g++) post("/gift/sendGift", "{\"userId\":\"" + peer + "\",\"giftId\":\"" + g + "\"}", rival);
        chat();
        ViewGroup top = (ViewGroup) chat.findViewById(top_dynamic_menu_view);
        assertEquals(View.VISIBLE, top.getVisibility());
        // The gift roll is taken as the top menu's last child.
        GiftRollView roll = (GiftRollView) top.getChildAt(top.getChildCount() - 1);
        LinearLayout rows = (LinearLayout) roll.findViewById(mbx_contnet);
        assertEquals("：送给你一个巧克力", ((TextView) rows.getChildAt(1)).getText().toString());
        ScrollView window = (ScrollView) roll.findViewById(scroll_view);
        // bottom is the scroll offset that shows the last line; low starts there and can only drop
        // once the roll has reached bottom.
        int bottom = rows.getHeight() - window.getHeight(), low = bottom;
        boolean down = false;
        // Polls 80 times at 100 ms, 8 s of idle time. down latches true once scrollY hits bottom,
        // and only after that does low track the smallest offset.
        for (int i = 0; i < 80; i++, idleFor(Duration.ofMillis(100))) {
            if (down |= window.getScrollY() == bottom) low = Math.min(low, window.getScrollY());
        }
        assertTrue(bottom > 0 && down); // rolled down to the second line
        assertEquals(0, low); // and back up
    }

    @Test
    public void redPacketsAndReplyButtonGoThroughTheirPathsUnpaidThenPaid() throws Exception {
        chat();
        // Builds a message of type 23 from the peer, as a push would carry it.
        Message m = new Gson().fromJson("{\"uid\":\"" + peer + "\",\"id\":\"r\",\"msgType\":23,\"content\":\"红包\"}", Message.class);
        // Delivered through the broadcast the chat listens for; idle() lets the receiver add the
        // row.
        chat.sendBroadcast(new Intent("com.base.PUSH_PRIVATE_MSG").putExtra("privateMsg", m));
        idle();
        View redPacket = lastRow().findViewById(message_chat_content_layout);
        redPacket.performClick();
        dialog(chat, RedPacketDialog.class).getView().findViewById(iv_open).performClick();
        // Unpaid, opening the packet leads to this payment page, built from the server's own URL.
        String buy = server.url() + "/pay/page/simpleInfoUrl";
        assertEquals(buy, next(WebViewActivity.class).getStringExtra("url"));
        // Shown directly under tag "v2" so the later lookup by tag can see it close.
        RedPacketDialogV2.newInstance(new RedPacketDialogV2.RedPacketInfo(peer, "她", null, "")).show(chat.getSupportFragmentManager(), "v2");
        dialog(chat, RedPacketDialogV2.class).getView().findViewById(iv_open).performClick();
        waitToast("红包发送失败");
        frag().sendMessage("你好");
        waitFor(() -> frag().mAdapter.getItem(frag().mAdapter.getCount() - 1).getSendType() == 2
                && chat.findViewById(edit_layout).getVisibility() == View.VISIBLE); // reply button shown, card refused: input back
        // Two messages exist between peer and me at this point; the paid pass below brings them to
        // five.
        assertEquals(2, server.messages(peer, me).size());

        // The same row and dialogs are used again, now going through the paid branches.
        server.setPaid(me, true);
        dialog(chat, RedPacketDialog.class).getView().findViewById(iv_open).performClick();
        waitToast("红包已领取");
        // The packet already claimed above is now reported as used.
        redPacket.performClick();
        waitToast("红包已经使用");
        dialog(chat, RedPacketDialogV2.class).getView().findViewById(iv_open).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("v2") == null);
        frag().sendMessage("再见");
        waitFor(() -> server.messages(peer, me).size() == 5); // the text, then the card of the reply button
        assertEquals("给你发了一个红包", server.messages(peer, me).get(4).get("content").getAsString());
        assertEquals(View.VISIBLE, chat.findViewById(reply_ask_contact_layout).getVisibility());
        // Even when paid, the contact button leads to the same payment page.
        click(chat, reply_ask_contact_tv);
        assertEquals(buy, next(WebViewActivity.class).getStringExtra("url"));
    }
}
