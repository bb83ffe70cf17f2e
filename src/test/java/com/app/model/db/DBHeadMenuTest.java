/*
 * Robolectric tests of DBHeadMenu.Tool, which stores push messages in the alw_message.db file.
 * close starts a quiet window that checkCloseTime reports. save both stores a row and ends that
 * window by clearing the application's close time. click marks the clicked entry's type read. Rows
 * are read straight from the file through Orm, and the MessageDbManager singleton is reset around
 * each test.
 */
package com.app.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.app.ALWApplication;
import com.app.db.DbTestSupport;
import com.app.db.MessageDbManager;
import com.app.model.PushMsg;
import com.base.util.db.orm.Orm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHeadMenuTest {

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingleton(MessageDbManager.class);
    }

    /**
     * Returns an empty list while the file or table does not exist yet, so await can keep polling
     * instead of failing.
     */
    private static List<DBHeadMenu> rows() {
        File file = ALWApplication.getInstance().getDatabasePath("alw_message.db");
        if (!file.exists()) {
            return new ArrayList<DBHeadMenu>();
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            // Sorted by _id, so index 0 is the first saved entry.
            return Orm.query(db, DBHeadMenu.class, null, null, "_id");
        } catch (android.database.sqlite.SQLiteException notCreatedYet) {
            // Reached when the table has not been created yet.
            return new ArrayList<DBHeadMenu>();
        } finally {
            // Closed on every call, because await may call rows() many times.
            db.close();
        }
    }

    @Test
    public void savingAnEntryStoresItAndEndsTheQuietWindowThatClosingStarts() throws Exception {
        // close is expected to make checkCloseTime true at once.
        DBHeadMenu.Tool.close();
        assertTrue(DBHeadMenu.Tool.checkCloseTime());

        PushMsg push = new PushMsg();
        push.setType(3);
        push.setText("有人看了你");
        DBHeadMenu.Tool.save(push);
        // The close time reaching 0 is taken as the sign that save has finished.
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return ALWApplication.getInstance().getCloseTime() == 0L;
            }
        });
        assertFalse(DBHeadMenu.Tool.checkCloseTime());

        List<DBHeadMenu> rows = rows();
        assertEquals(1, rows.size());
        DBHeadMenu row = rows.get(0);
        assertEquals(3, row.getTypeInt());
        assertEquals("有人看了你", row.getText());
        assertTrue(row.isUnread());
        // A new entry is stored unread, unshown and not expired.
        assertTrue(row.isUnshow());
        assertFalse(row.isExpire());
    }

    @Test
    public void clickingAnEntryMarksItsTypeRead() throws Exception {
        PushMsg push = new PushMsg();
        push.setType(3);
        DBHeadMenu.Tool.save(push);
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the row to exist before clicking it.
                return rows().size() == 1;
            }
        });
        // click is given a freshly read row. The read flag is then polled from the file until it
        // clears.
        DBHeadMenu.Tool.click(ALWApplication.getInstance(), rows().get(0));
        DbTestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return !rows().get(0).isUnread();
            }
        });
    }
}
