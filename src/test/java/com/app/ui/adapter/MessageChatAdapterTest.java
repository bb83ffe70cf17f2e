/*
 * Checks MessageChatAdapter on its own, outside any network flow: which row layout each message
 * type maps to, and how the send state of an outgoing message drives the progress spinner and the
 * failure button. Messages go in through sendMsg, which appends them. Rows are inflated fresh with
 * getView each time, so every assertion sees the adapter's current data rather than a recycled
 * view.
 */
package com.app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.AppResourceIds;
import com.app.LayoutIds;
import com.app.model.Message;
import com.app.model.UserBase;
import com.app.ui.activity.MessageContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Row layout per message type, and the sending / sent / failed state of a sent message. */
@RunWith(RobolectricTestRunner.class)
public class MessageChatAdapterTest {
    private MessageChatAdapter adapter;
    private FrameLayout parent;

    @Before
    public void setUp() {
        // The activity is only built, not created, since the adapter needs it just as a context
        // for inflating rows.
        MessageContentActivity activity = Robolectric.buildActivity(MessageContentActivity.class).get();
        adapter = new MessageChatAdapter(activity, new UserBase());
        parent = new FrameLayout(activity);
    }

    /**
     * The id joins type and content so that messages within one test differ. As the second test
     * shows, sendType 1 means sending, 2 sent and 3 failed.
     */
    private static Message msg(int type, int sendType, String content) {
        Message m = new Message();
        m.setId("m" + type + content);
        m.setMsgType(type);
        m.setSendType(sendType);
        m.setContent(content);
        return m;
    }

    /**
     * getItemViewType returns an index into the adapter's LAYOUTS table, so looking it up gives
     * the layout resource. For example, the type-3 message at position 2 should map to
     * message_chat_item_text_right.
     */
    private int layoutAt(int position) {
        return MessageChatAdapter.LAYOUTS[adapter.getItemViewType(position)];
    }

    /**
     * A null convertView makes every call inflate a new row, so no earlier binding leaks into the
     * check.
     */
    private View row(int position) {
        return adapter.getView(position, null, parent);
    }

    @Test
    public void picksTheRowLayoutOfEachMessageType() {
        // Each pair is a message type and its expected layout. Types 1 and 2 use left rows, while
        // 3, 4 and 35 use right ones.
        int[][] cases = {{1, LayoutIds.message_chat_item_text_left}, {2, LayoutIds.message_chat_item_voice_left},
                {3, LayoutIds.message_chat_item_text_right}, {4, LayoutIds.message_chat_item_voice_right},
                {8, LayoutIds.chat_message_qa_item}, {23, LayoutIds.message_chat_item_left_redpacket},
                {31, LayoutIds.message_chat_item_butler_text_left}, {35, LayoutIds.message_chat_item_gift_right}};
        for (int i = 0; i < cases.length; i++) {
            // Cases are appended in order, so case i sits at adapter position i.
            adapter.sendMsg(msg(cases[i][0], 2, "hi " + i));
            assertEquals("type " + cases[i][0], cases[i][1], layoutAt(i));
            assertNotNull(row(i));
        }
        // Text left (type 1) and text right (type 3) must be distinct view types, otherwise the
        // list could recycle a left row for a right message.
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertEquals("hi 0", ((TextView) row(0).findViewById(AppResourceIds.message_chat_content)).getText().toString());
        // received rows have no send state
        assertNull(row(0).findViewById(AppResourceIds.send_message_progress));
    }

    @Test
    public void showsSendingThenSentOrFailed() {
        Message first = msg(3, 1, "one");
        adapter.sendMsg(first);
        View row = row(0);
        assertEquals(View.VISIBLE, row.findViewById(AppResourceIds.send_message_progress).getVisibility());
        assertEquals(View.GONE, row.findViewById(AppResourceIds.btn_message_send_failure).getVisibility());

        // Only the most recent sent message changes. Here that is first, which becomes failed, and
        // after second is added, setting 2 leaves first at 3.
        adapter.setSendMsgType(3);
        row = row(0);
        View failure = row.findViewById(AppResourceIds.btn_message_send_failure);
        assertEquals(3, first.getSendType());
        assertEquals(View.GONE, row.findViewById(AppResourceIds.send_message_progress).getVisibility());
        assertEquals(View.VISIBLE, failure.getVisibility());
        // The failure button carries the message and its position as tags, so its click can resend
        // the right row without searching the list.
        assertSame(first, failure.getTag());
        assertEquals(0, failure.getTag(AppResourceIds.tag_msg_position));

        Message second = msg(3, 1, "two");
        adapter.sendMsg(second);
        adapter.setSendMsgType(2);
        assertEquals(2, second.getSendType());
        assertEquals(3, first.getSendType());
        // Row 1, now sent, shows neither the spinner nor the failure button.
        row = row(1);
        assertEquals(View.GONE, row.findViewById(AppResourceIds.send_message_progress).getVisibility());
        assertEquals(View.GONE, row.findViewById(AppResourceIds.btn_message_send_failure).getVisibility());
    }
}
