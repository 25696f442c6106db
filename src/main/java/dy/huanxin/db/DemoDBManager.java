/*
 * Keeps one SQLite database per chat user, opened lazily by db() and shared through a single
 * instance, with every access synchronized. saveMessage appends an invitation as JSON with the
 * current time. The unread count lives in a one-row table that onCreate seeds with 0. closeDB
 * drops the helper, so the next db() opens the file of whoever is logged in then.
 */
package dy.huanxin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import dy.activity.MyApplication;
import dy.huanxin.domain.InviteMessage;

/**
 * The chat database of the logged-in chat user (one file per user): the invitation messages and
 * their unread count. closeDB closes it, so the next user opens their own.
 */
public class DemoDBManager {
    private static final DemoDBManager dbMgr = new DemoDBManager();

    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    private synchronized SQLiteDatabase db() {
        if (dbHelper == null) {
            String user = EMClient.getInstance().getCurrentUser();
            // The file name carries the current chat user, so user abc opens abc_chat.db; with no
            // user it is chat.db.
            dbHelper = new DbOpenHelper(MyApplication.getInstance(), (user != null ? user + "_" : "") + "chat.db");
        }
        return dbHelper.getWritableDatabase();
    }

    /**
     * Stores an invitation message as a whole.
     *
     * @return its row id
     */
    synchronized Integer saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(DbOpenHelper.COLUMN_TIME, System.currentTimeMillis());
        values.put(DbOpenHelper.COLUMN_CONTENT, new Gson().toJson(message));
        // insert returns the new row id, or -1 when the insert fails; the value is narrowed here
        // to int.
        return (int) db().insert(DbOpenHelper.TABLE_INVITE_MESSAGE, null, values);
    }

    synchronized void setUnreadNotifyCount(int count) {
        ContentValues values = new ContentValues();
        values.put(DbOpenHelper.COLUMN_COUNT, count);
        // With no where clause every row of the count table is updated, which is the single row
        // onCreate inserted.
        db().update(DbOpenHelper.TABLE_UNREAD_COUNT, values, null, null);
    }

    synchronized int getUnreadNotifyCount() {
        try (Cursor cursor = db().query(DbOpenHelper.TABLE_UNREAD_COUNT, new String[]{DbOpenHelper.COLUMN_COUNT},
                null, null, null, null, null)) {
            // An empty table reads as 0, and try-with-resources closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            // Cleared so that db() builds a new helper for the then-current user.
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {
        static final String TABLE_INVITE_MESSAGE = "invite_message";
        static final String TABLE_UNREAD_COUNT = "unread_msg_count";
        static final String COLUMN_TIME = "time";
        static final String COLUMN_CONTENT = "content";
        static final String COLUMN_COUNT = "count";

        DbOpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_INVITE_MESSAGE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME + " INTEGER, " + COLUMN_CONTENT + " TEXT)");
            // The count table gets its one row, holding 0, at creation, so later updates have a
            // row to change.
            db.execSQL("CREATE TABLE " + TABLE_UNREAD_COUNT + " (" + COLUMN_COUNT + " INTEGER)");
            ContentValues values = new ContentValues();
            values.put(COLUMN_COUNT, 0);
            db.insert(TABLE_UNREAD_COUNT, null, values);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
