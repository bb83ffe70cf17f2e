/*
 * Robolectric tests of MessageDbManager's asynchronous API, where each query or save takes a
 * callback and the tests wait on it with DbTestSupport.await. The manager singleton is reset
 * before and after each test. One test saves 35 messages and checks the 30-row pages, the stored
 * count and the last id. The other checks replace-by-id, send status, unread counts read straight
 * from the SQLite file, markRead and delete.
 */
package com.app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.ALWApplication;
import com.app.model.Message;
import com.app.model.UserBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageDbManagerTest {
    private MessageDbManager db;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
        db = MessageDbManager.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
    }

    /**
     * Ids and times both grow with i, so i also gives the expected order. Keeping i under 60 keeps
     * the minute a valid two-digit value.
     */
    private static Message message(String uid, int i, int sendType) {
        Message m = new Message();
        m.setId(uid + "-" + i);
        m.setUid(uid);
        // "%02d" gives times like "10:05".
        m.setCreateDate(String.format("2024-01-01 10:%02d", i));
        m.setContent("m" + i);
        m.setSendType(sendType);
        return m;
    }

    /**
     * Pages are numbered from 1 and hold 30 rows. This blocks until the callback sets a result, so
     * a null result would time out.
     */
    private List<Message> page(String uid, int index) throws Exception {
        final AtomicReference<List<Message>> got = new AtomicReference<List<Message>>();
        db.queryMessages(uid, index, 30, new DbCallback<List<Message>>() {
            @Override
            public void callBack(List<Message> result) {
                got.set(result);
            }
        });
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return got.get() != null;
            }
        });
        return got.get();
    }

    private int unread(String uid) {
        // Opens the database file read-only and counts unread rows directly, without going through
        // the manager.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(ALWApplication.getInstance().getDatabasePath("alw_message.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = sql.rawQuery("SELECT COUNT(*) FROM message WHERE uid=? AND is_read=0", new String[]{uid});
        c.moveToFirst();
        int n = c.getInt(0);
        // The cursor and database are closed on every call, so repeated checks leave nothing open.
        c.close();
        sql.close();
        return n;
    }

    @Test
    public void pagesHoldThirtyNewestFirstPageEachOldestFirst() throws Exception {
        // 35 messages at minutes 0 to 34, so the newest 30 (5 to 34) fill page 1 and messages 0 to
        // 4 fill page 2.
        List<Message> batch = new ArrayList<Message>();
        for (int i = 0; i < 35; i++) {
            batch.add(message("u1", i, 2));
        }
        final boolean[] saved = {false};
        UserBase peer = new UserBase();
        peer.setId("u1");
        // "srv-9" is passed with the batch and comes back from getLastMsgId below.
        db.saveMessages(peer, "srv-9", batch, new SaveCallback() {
            @Override
            public void onSaveOk() {
                saved[0] = true;
            }
        });
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return saved[0];
            }
        });

        // Page 1 holds the newest thirty, yet ordered oldest first, from u1-5 to u1-34.
        List<Message> first = page("u1", 1);
        assertEquals(30, first.size());
        assertEquals("u1-5", first.get(0).getId());
        assertEquals("u1-34", first.get(29).getId());
        List<Message> second = page("u1", 2);
        assertEquals(5, second.size());
        assertEquals("u1-0", second.get(0).getId());
        // Past the last page the result is empty rather than null, since page() waits for a
        // non-null result.
        assertEquals(0, page("u1", 3).size());

        // Typed as Object so that assertEquals compares the boxed results. getLastMsgId's null
        // becomes "none", so await can tell a null answer from no answer yet.
        final AtomicReference<Object> count = new AtomicReference<Object>();
        final AtomicReference<Object> cursor = new AtomicReference<Object>();
        db.queryAllMsgCount("u1", new DbCallback<Integer>() {
            public void callBack(Integer r) {
                count.set(r);
            }
        });
        db.getLastMsgId("u1", new DbCallback<String>() {
            public void callBack(String r) {
                cursor.set(r == null ? "none" : r);
            }
        });
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return count.get() != null && cursor.get() != null;
            }
        });
        // The count covers all stored rows for the peer, not one page.
        assertEquals(35, count.get());
        assertEquals("srv-9", cursor.get());
    }

    @Test
    public void savedMessageIsReplacedByIdAndReadMarksClearUnread() throws Exception {
        // saveMessage takes no callback; the later page() call is expected to see all these
        // writes.
        db.saveMessage(message("u2", 1, 2));
        db.saveMessage(message("u2", 2, 2));
        db.saveMessage(message("u2", 3, 1));
        Message again = message("u2", 1, 2);
        again.setContent("edited");
        // The same id "u2-1" again, so the row is replaced rather than added: the page still holds
        // 3, with the new content first.
        db.saveMessage(again);
        // u2-3 was saved with sendType 1 and is set to 3 here. As the newest, it comes last in the
        // page.
        db.updateSendStatus("u2-3", 3);
        List<Message> all = page("u2", 1);
        assertEquals(3, all.size());
        assertEquals("edited", all.get(0).getContent());
        assertEquals(3, all.get(2).getSendType());
        // Two of the three rows are still unread before markRead.
        assertEquals(2, unread("u2"));

        db.markRead("u2");
        // This query only serves to wait until the earlier markRead has been applied.
        page("u2", 1);
        assertEquals(0, unread("u2"));

        db.deleteMessage("u2-2");
        // Deleting by id leaves two rows.
        assertEquals(2, page("u2", 1).size());
    }
}
