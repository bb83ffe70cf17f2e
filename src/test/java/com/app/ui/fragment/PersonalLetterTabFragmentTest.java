/*
 * Seeds the message store with three messages exchanged with one peer, opens the home activity on
 * its message tab, and checks that they appear as one conversation row with the peer's nickname,
 * an unread count and the newest message text. The MessageDbManager singleton is reset before and
 * after the test, so rows saved here do not carry into other tests.
 */
package com.app.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.db.DbTestSupport;
import com.app.db.MessageDbManager;
import com.app.model.Message;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PersonalLetterTabFragmentTest {

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
    }

    /**
     * Builds a Message with only id, send type, content and creation time set; every other field
     * keeps the model's defaults.
     */
    private static Message message(String id, int sendType, String content, String date) {
        Message m = new Message();
        m.setId(id);
        m.setSendType(sendType);
        m.setContent(content);
        m.setCreateDate(date);
        return m;
    }

    @Test
    public void savedMessagesShowAsOneConversationWithUnreadCountAndLatestText() throws Exception {
        User me = new User();
        me.setId("u1");
        ALWApplication.getInstance().setCurrentUser(me);
        UserBase peer = new UserBase();
        peer.setId("u7");
        peer.setNickName("小美");
        // The assertions below expect an unread count of 2, which is the number of messages here
        // with send type 2, and the text of the latest of the three.
        MessageDbManager.getInstance().saveMessages(peer, "3", Arrays.asList(
                message("1", 1, "你好", "2024-05-01 10:00"),
                message("2", 2, "你好呀", "2024-05-01 10:01"),
                message("3", 2, "在吗", "2024-05-01 10:02")), null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentTab(HomeActivity.TAB_MESSAGE);
        final ListView list = (ListView) home.findViewById(AppResourceIds.list_view);
        // The list fills in after the activity starts, so this polls until exactly one row follows
        // the header views; all three messages must fold into that single row.
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == list.getHeaderViewsCount() + 1;
            }
        });
        // Position getHeaderViewsCount() is the first real row, and passing no convertView makes
        // the adapter build the row fresh.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小美", ((TextView) row.findViewById(AppResourceIds.nick_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(AppResourceIds.umsgcnt)).getText().toString());
        // The count must also be visible, not just set as text on a hidden badge.
        assertEquals(View.VISIBLE, row.findViewById(AppResourceIds.umsgcnt).getVisibility());
        assertEquals("在吗", ((TextView) row.findViewById(AppResourceIds.tv_content)).getText().toString());
    }
}
