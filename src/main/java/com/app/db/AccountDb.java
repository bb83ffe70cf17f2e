/*
 * Stores saved log-in accounts in one SQLite table keyed by account name, reached through a
 * process-wide instance from getInstance. saveAccount writes a row with insert-or-replace, and
 * queryAccounts reads every row sorted by its time text and passes the list to an AccountCallback.
 * Both methods are synchronized on the single instance and run on the caller's thread, so the
 * callback fires before queryAccounts returns.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/** The saved log-in accounts, one row per account, newest first. */
public class AccountDb extends SQLiteOpenHelper {
    private static final String TABLE = "account";
    private static AccountDb instance;

    private AccountDb(Context context) {
        // Only the application context is kept, so the singleton never holds on to an Activity
        // that was passed in.
        super(context.getApplicationContext(), "account.db", null, 1);
    }

    public static synchronized AccountDb getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account is the primary key, which is what lets saveAccount's CONFLICT_REPLACE swap an
        // old row for the new one.
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, password TEXT, memberId TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the account, replacing an earlier row of the same account. */
    public synchronized void saveAccount(AccountInfo info) {
        ContentValues values = new ContentValues();
        values.put("account", info.getAccount());
        values.put("password", info.getPassword());
        values.put("memberId", info.getMemberId());
        values.put("time", info.getTime());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Hands the saved accounts, newest first, to the callback. */
    public synchronized void queryAccounts(AccountCallback callback) {
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        // Rows are sorted by the time column as text, so newest first holds only while stored
        // times compare correctly in text order.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"account", "password", "memberId", "time"},
                null, null, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                AccountInfo info = new AccountInfo();
                info.setAccount(c.getString(0));
                info.setPassword(c.getString(1));
                info.setMemberId(c.getString(2));
                info.setTime(c.getString(3));
                list.add(info);
            }
        } finally {
            c.close();
        }
        callback.callBack(list);
    }
}
