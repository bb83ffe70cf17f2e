/*
 * Persists chat data in three SQLite tables plus one Orm-managed head-menu table. Message rows are
 * keyed by server id and grouped by conversation uid; msg_box keeps one row per uid with the box
 * JSON, server cursor, shown date and unread count; head_msg_box keeps a single row. Public
 * methods only queue tasks on the worker and return at once, so a read always sees every write
 * requested before it. Messages and boxes are stored as Gson JSON, with a few fields copied into
 * columns for filtering and sorting.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.app.ALWApplication;
import com.app.model.Contact;
import com.app.model.Message;
import com.app.model.MsgBox;
import com.app.model.Notice;
import com.app.model.PushMsg;
import com.app.model.UserBase;
import com.app.model.db.DBHeadMenu;
import com.base.util.db.orm.Orm;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The local message store: chat messages per conversation (uid), the conversations' boxes with
 * their server cursor, and the head-menu entries. Work runs in order on one background thread;
 * callbacks come back on the main thread.
 */
public class MessageDbManager {
    private static final String T_MSG = "message";
    private static final String T_BOX = "msg_box";
    /**
     * head_msg_box only ever holds row _id 1, replaced by save(PushMsg) and read by saveMsgBoxes
     * and getHeadMsgBox.
     */
    private static final String T_HEAD_BOX = "head_msg_box";
    /** The system's member id: its messages are the notices. */
    private static final String SYSTEM_UID = "1";

    private static MessageDbManager instance;

    private final SQLiteOpenHelper helper;
    /**
     * One daemon thread serializes all database work, so no two queries run at once and the
     * process can exit without waiting for it.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "message-db");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Handler on the main Looper, through which every callback is delivered.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized MessageDbManager getInstance() {
        if (instance == null) {
            // Built from the application object on first use and shared afterwards.
            instance = new MessageDbManager(ALWApplication.getInstance());
        }
        return instance;
    }

    private MessageDbManager(Context context) {
        helper = new SQLiteOpenHelper(context, "alw_message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // msg_id is UNIQUE, so write's update-then-insert keeps one row per server
                // message; _id records insertion order and breaks create_date ties.
                db.execSQL("CREATE TABLE " + T_MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT UNIQUE,"
                        + " uid TEXT, create_date TEXT, send_type INTEGER, is_read INTEGER, json TEXT)");
                // The uid index serves every per-conversation query.
                db.execSQL("CREATE INDEX message_uid ON " + T_MSG + " (uid)");
                // uid is the primary key, one box per conversation; unread_num starts at 0 for
                // rows inserted without it.
                db.execSQL("CREATE TABLE " + T_BOX + " (uid TEXT PRIMARY KEY, json TEXT, last_msg_id TEXT,"
                        + " last_create_date TEXT, unread_num INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE " + T_HEAD_BOX + " (_id INTEGER PRIMARY KEY, json TEXT)");
                // The head-menu table is created by Orm from DBHeadMenu rather than by
                // hand-written SQL.
                Orm.createTable(db, DBHeadMenu.class);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens the database lazily and opens it again after close(); every caller runs on the worker
     * thread.
     */
    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /**
     * Posting keeps callbacks off the worker thread, and results reach the main thread in the
     * order the work was queued; a null callback makes the call fire-and-forget.
     */
    private <T> void reply(final DbCallback<T> callback, final T result) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.callBack(result);
                }
            });
        }
    }

    /**
     * Same as reply, for writes that carry no result.
     */
    private void done(final SaveCallback callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaveOk();
                }
            });
        }
    }

    /** Saves or replaces (by id) one message of the conversation message.getUid(). */
    public void saveMessage(final Message message) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Written outside a transaction; the conversation's box is not touched.
                write(db(), message, message.getUid());
            }
        });
    }

    /**
     * Saves a server batch of the conversation with peer and keeps lastMsgId as the
     * conversation's cursor (getLastMsgId); a null lastMsgId leaves the cursor as it was.
     */
    public void saveMessages(final UserBase peer, final String lastMsgId, final List<Message> list, final SaveCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                String uid = peer != null ? peer.getId() : null;
                // The transaction makes the batch and the box update land together, and one commit
                // is cheaper than a commit per row.
                db.beginTransaction();
                try {
                    if (list != null) {
                        for (Message m : list) {
                            if (m != null) {
                                // A message's own uid wins; the peer's id only fills in when the
                                // message has none.
                                write(db, m, m.getUid() != null ? m.getUid() : uid);
                            }
                        }
                    }
                    if (uid != null) {
                        ContentValues v = new ContentValues();
                        // Box JSON is written only when the conversation has none yet, so a box
                        // already saved by saveMsgBoxes is not replaced by this bare one built
                        // from the peer.
                        if (boxValue(uid, "json") == null) {
                            MsgBox box = new MsgBox();
                            box.setUserBase(peer);
                            v.put("json", gson.toJson(box));
                        }
                        if (lastMsgId != null) {
                            v.put("last_msg_id", lastMsgId);
                        }
                        // With an existing box and no lastMsgId there is nothing to write, so
                        // saveBox is skipped.
                        if (v.size() > 0) {
                            saveBox(db, uid, v);
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Posted only after the commit, so code run in the callback sees the whole batch.
                done(callback);
            }
        });
    }

    // A received message (send type 2) starts unread; the user's own start read.
    private void write(SQLiteDatabase db, Message m, String uid) {
        // Setting the uid before serializing puts it into the stored JSON too, so messages read
        // back carry it.
        if (m.getUid() == null) {
            m.setUid(uid);
        }
        ContentValues v = new ContentValues();
        v.put("uid", uid);
        v.put("create_date", m.getCreateDate());
        v.put("send_type", m.getSendType());
        v.put("json", gson.toJson(m));
        // Update comes first, so a known message keeps its row, _id and is_read, and only an
        // unknown msg_id is inserted with a read state. Example: a received message saved, then
        // marked read by markRead, and saved again stays read; the second save only refreshes its
        // JSON and columns.
        if (db.update(T_MSG, v, "msg_id=?", new String[]{m.getId()}) == 0) {
            v.put("msg_id", m.getId());
            v.put("is_read", m.getSendType() == 2 ? 0 : 1);
            db.insert(T_MSG, null, v);
        }
    }

    /**
     * Upserts only the given columns; columns not in v keep their values. v gains uid before a
     * fresh insert, so the caller's ContentValues is changed.
     */
    private void saveBox(SQLiteDatabase db, String uid, ContentValues v) {
        if (db.update(T_BOX, v, "uid=?", new String[]{uid}) == 0) {
            v.put("uid", uid);
            db.insert(T_BOX, null, v);
        }
    }

    /**
     * Page pageIndex (from 1) of pageSize messages of uid, counted from the newest: page 1 holds
     * the newest pageSize, page 2 the ones before them. Each page comes oldest first.
     */
    public void queryMessages(final String uid, final int pageIndex, final int pageSize, final DbCallback<List<Message>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<Message> list = new ArrayList<Message>();
                // Newest first with _id as a tiebreak fixes page borders, and OFFSET skips the
                // earlier pages. Example: pageIndex 2 and pageSize 20 give LIMIT 20 OFFSET 20, the
                // 21st to 40th newest messages.
                Cursor c = db().rawQuery("SELECT json FROM " + T_MSG + " WHERE uid=? ORDER BY create_date DESC, _id DESC LIMIT ? OFFSET ?",
                        new String[]{String.valueOf(uid), String.valueOf(pageSize), String.valueOf((pageIndex - 1) * pageSize)});
                try {
                    while (c.moveToNext()) {
                        list.add(gson.fromJson(c.getString(0), Message.class));
                    }
                } finally {
                    c.close();
                }
                // Reversal turns the newest-first page into display order, oldest on top.
                Collections.reverse(list);
                reply(callback, list);
            }
        });
    }

    public void queryAllMsgCount(final String uid, final DbCallback<Integer> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + T_MSG + " WHERE uid=?", new String[]{String.valueOf(uid)});
                try {
                    // COUNT(*) gives one row even for an unknown uid, which then reads 0.
                    reply(callback, c.moveToFirst() ? c.getInt(0) : 0);
                } finally {
                    c.close();
                }
            }
        });
    }

    /** The server cursor saved with the conversation's last batch, or null. */
    public void getLastMsgId(final String uid, final DbCallback<String> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Queued behind earlier writes, so a cursor saved by a preceding saveMessages is
                // seen.
                reply(callback, boxValue(uid, "last_msg_id"));
            }
        });
    }

    private String boxValue(String uid, String column) {
        // The column name is concatenated into the SQL, so callers pass only fixed names; a
        // missing box gives null.
        Cursor c = db().rawQuery("SELECT " + column + " FROM " + T_BOX + " WHERE uid=?", new String[]{String.valueOf(uid)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Marks every message of the conversation uid read; a null uid marks nothing. */
    public void markRead(final String uid) {
        if (uid == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues v = new ContentValues();
                v.put("is_read", 1);
                // is_read=0 limits the update to unread rows; the box's own unread_num is zeroed
                // as well, because queryContacts adds both into the count it shows.
                db().update(T_MSG, v, "uid=? AND is_read=0", new String[]{uid});
                db().execSQL("UPDATE " + T_BOX + " SET unread_num=0 WHERE uid=?", new Object[]{uid});
            }
        });
    }

    /** Calls back once every write asked for before it is done. */
    public void syncMessages(String uid, final SaveCallback callback) {
        // uid is not used; the empty task only waits its turn in the queue, and reaching it proves
        // the earlier writes have run.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                done(callback);
            }
        });
    }

    public void updateSendStatus(final String messageId, final int status) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                // Read-modify-write keeps the send_type column and the stored JSON in agreement;
                // an unknown id changes nothing.
                Cursor c = db.rawQuery("SELECT json FROM " + T_MSG + " WHERE msg_id=?", new String[]{String.valueOf(messageId)});
                try {
                    if (c.moveToFirst()) {
                        Message m = gson.fromJson(c.getString(0), Message.class);
                        m.setSendType(status);
                        ContentValues v = new ContentValues();
                        v.put("send_type", status);
                        v.put("json", gson.toJson(m));
                        db.update(T_MSG, v, "msg_id=?", new String[]{messageId});
                    }
                } finally {
                    c.close();
                }
            }
        });
    }

    public void deleteMessage(final String messageId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Only the message row goes; the box and its cursor stay as they were.
                db().delete(T_MSG, "msg_id=?", new String[]{String.valueOf(messageId)});
            }
        });
    }

    /** Keeps the date of the newest message shown in the conversation uid. */
    public void saveLastCreateDate(final String uid, final String date) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues v = new ContentValues();
                v.put("last_create_date", date);
                // With no box yet this inserts a row holding only the date; queryContacts skips
                // such rows until box JSON arrives.
                saveBox(db(), uid, v);
            }
        });
    }

    /**
     * Saves each box under its uid, or its user's id when it has none, and adds its unreadNum to the
     * conversation's unread count unless the same box is saved already. The head box, stored when it
     * was polled, is skipped: merged in again later, it would count twice and hide newer boxes.
     */
    public void saveMsgBoxes(final ArrayList<MsgBox> boxes) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                // The head box is read once before the loop and compared by exact JSON text.
                Cursor c = db.rawQuery("SELECT json FROM " + T_HEAD_BOX + " WHERE _id=1", null);
                String head = c.moveToFirst() ? c.getString(0) : null;
                c.close();
                for (MsgBox box : boxes) {
                    // Boxes with neither uid nor user are skipped, as are boxes whose JSON equals
                    // the head box.
                    String uid = box.getUid() != null ? box.getUid()
                            : box.getUserBase() != null ? box.getUserBase().getId() : null;
                    String json = gson.toJson(box);
                    if (uid != null && !json.equals(head)) {
                        // IS NOT also treats a NULL json as different, so counts add up unless
                        // this exact box is stored already. Example: a box with unreadNum 3 saved
                        // first inserts 3; saved again unchanged adds nothing; a changed box with
                        // unreadNum 2 then makes 5.
                        db.execSQL("UPDATE " + T_BOX + " SET unread_num=unread_num+? WHERE uid=? AND json IS NOT ?",
                                new Object[]{box.getUnreadNum(), uid, json});
                        // The increment must run before json is replaced, so its comparison still
                        // sees the old box.
                        ContentValues v = new ContentValues();
                        v.put("json", json);
                        if (db.update(T_BOX, v, "uid=?", new String[]{uid}) == 0) {
                            v.put("uid", uid);
                            // A fresh row takes unreadNum directly, since the UPDATE above found
                            // no row to add to.
                            v.put("unread_num", box.getUnreadNum());
                            db.insert(T_BOX, null, v);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds the push as a new unread, unshown head-menu entry (its user, as JSON, in extra) and
     * keeps its message box as the head box (getHeadMsgBox).
     */
    public void save(final PushMsg pushMsg, final SaveCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = db();
                // The push's own user is preferred; its box's user is the fallback.
                UserBase user = pushMsg.getUserBase();
                if (user == null && pushMsg.getMsgBox() != null) {
                    user = pushMsg.getMsgBox().getUserBase();
                }
                Orm.insert(db, new DBHeadMenu(pushMsg.getType(), System.currentTimeMillis(), pushMsg.getText(),
                        user != null ? gson.toJson(user) : null));
                if (pushMsg.getMsgBox() != null) {
                    ContentValues v = new ContentValues();
                    // Fixed _id 1 with REPLACE keeps only the newest push's box.
                    v.put("_id", 1);
                    v.put("json", gson.toJson(pushMsg.getMsgBox()));
                    db.insertWithOnConflict(T_HEAD_BOX, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                }
                done(callback);
            }
        });
    }

    /** Marks the head-menu entries of one type read. */
    public void readByType(final int type, final DbCallback<Void> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ContentValues v = new ContentValues();
                // Table and column names are looked up through Orm instead of written out; the
                // callback receives null.
                v.put(Orm.column(DBHeadMenu.class, "isUnread"), 0);
                db().update(Orm.table(DBHeadMenu.class), v, Orm.column(DBHeadMenu.class, "type") + "=?",
                        new String[]{String.valueOf(type)});
                reply(callback, null);
            }
        });
    }

    /** The unread head-menu entries, newest first. */
    public void queryHeadMenus(final DbCallback<List<DBHeadMenu>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // _id DESC lists later-inserted entries first.
                reply(callback, Orm.query(db(), DBHeadMenu.class, Orm.column(DBHeadMenu.class, "isUnread") + "=?",
                        new String[]{"1"}, "_id DESC"));
            }
        });
    }

    /** The message box of the newest push that carried one, or null; waits for the read. */
    public MsgBox getHeadMsgBox() {
        try {
            // Unlike the other reads this blocks the caller until the worker has run every earlier
            // task and this one; any failure, interruption included, yields null.
            return worker.submit(new Callable<MsgBox>() {
                @Override
                public MsgBox call() {
                    Cursor c = db().rawQuery("SELECT json FROM " + T_HEAD_BOX + " WHERE _id=1", null);
                    try {
                        return c.moveToFirst() ? gson.fromJson(c.getString(0), MsgBox.class) : null;
                    } finally {
                        c.close();
                    }
                }
            }).get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The conversations whose member is known, but the system's (uid 1), newest first: the latest
     * text of the newer of the newest message and the box, and the unread count of both.
     */
    public void queryContacts(final DbCallback<ArrayList<Contact>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Contact> list = new ArrayList<Contact>();
                // Per box, column 1 is the stored unread_num and column 2 the number of unread
                // message rows; the last subquery picks the newest message with the same order as
                // queryMessages.
                Cursor c = db().rawQuery("SELECT b.json, b.unread_num, (SELECT COUNT(*) FROM " + T_MSG
                        + " m WHERE m.uid=b.uid AND m.is_read=0), (SELECT json FROM " + T_MSG
                        + " m WHERE m.uid=b.uid ORDER BY create_date DESC, _id DESC LIMIT 1) FROM " + T_BOX
                        + " b WHERE b.json IS NOT NULL AND b.uid<>?", new String[]{SYSTEM_UID});
                try {
                    while (c.moveToNext()) {
                        MsgBox box = gson.fromJson(c.getString(0), MsgBox.class);
                        Message m = c.isNull(3) ? null : gson.fromJson(c.getString(3), Message.class);
                        String time = box.getCreateDate();
                        String text = box.getContent();
                        // Dates compare as text; the newest message wins when the box has no date
                        // or on a tie, otherwise the box's own content is shown.
                        if (m != null && (time == null || String.valueOf(m.getCreateDate()).compareTo(time) >= 0)) {
                            time = m.getCreateDate();
                            text = m.getContent();
                        }
                        if (box.getUserBase() != null) {
                            // The count shown is the box's unread_num plus locally unread
                            // messages, e.g. 2 + 1 = 3; boxes without a user are dropped.
                            list.add(new Contact(box.getUserBase(), time, c.getInt(1) + c.getInt(2), text));
                        }
                    }
                } finally {
                    c.close();
                }
                Collections.sort(list, new Comparator<Contact>() {
                    @Override
                    public int compare(Contact a, Contact b) {
                        // Comparing b to a gives newest first; String.valueOf turns a null time
                        // into text instead of failing.
                        return String.valueOf(b.getTime()).compareTo(String.valueOf(a.getTime()));
                    }
                });
                reply(callback, list);
            }
        });
    }

    /** The system's (uid 1) messages as notices, newest first. */
    public void queryNotices(final DbCallback<ArrayList<Notice>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Notice> list = new ArrayList<Notice>();
                Cursor c = db().rawQuery("SELECT _id, json FROM " + T_MSG + " WHERE uid=? ORDER BY create_date DESC, _id DESC",
                        new String[]{SYSTEM_UID});
                try {
                    while (c.moveToNext()) {
                        Message m = gson.fromJson(c.getString(1), Message.class);
                        list.add(new Notice(c.getLong(0), m.getContent(), m.getCreateDate()));
                    }
                } finally {
                    c.close();
                }
                reply(callback, list);
            }
        });
    }

    /** Closes the database after the writes already asked for; the next use opens it again. */
    public void close() {
        // Queued like any task, so it cannot close the database under a query in progress.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                helper.close();
            }
        });
    }
}
