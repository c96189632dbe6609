/*
 * Keeps a local SQLite table of received push messages, where every field is written through
 * SecurityUtil.encrypt and read back through SecurityUtil.decrypt. checkRepeated is the write
 * path. It opens a writable database, trims the oldest row once 50 or more are stored, then
 * inserts the message only if its encrypted id is not yet present. findPushMsgByMsgSEQ and
 * getPushMsgs open a readable database and rebuild PushMsg objects from rows. These three public
 * methods open and close the shared mDatabase from BaseDBUtil, and the private helpers assume it
 * is already open.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.util.SecurityUtil;

import java.util.ArrayList;
import java.util.List;

public class PushMsgDbUtil extends BaseDBUtil {
    private static final String TAG = "PushMsgDbUtil";
    /**
     * The name is wrapped in double quotes because it contains a dot, which SQLite would not
     * accept in a bare table name.
     */
    private static final String TABLE_NAME = "\"jdpush_msg_3.0\"";
    private static final String KEY_APPID = "app_id";
    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_ECHO = "echo";
    private static final String KEY_EXTRAS = "extras";
    private static final String KEY_FLOWID = "flowId";
    private static final String KEY_PACKAGE = "packageName";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_PAYLOAD = "payload";
    /**
     * Instance cached by getInstance.
     */
    private static PushMsgDbUtil pushMsgDbUtil;

    public PushMsgDbUtil(Context context) {
        super(context);
    }


    /**
     * Expects msgId already encrypted and mDatabase already open; returns the first matching row
     * as a PushMsg, or null when nothing matches.
     */
    private synchronized PushMsg findPushMsg(String msgId) {
        String selection = KEY_MSG_ID + "=?";
        String[] selectArgs = {msgId};
        Cursor cursor = mDatabase.query(TABLE_NAME, null, selection, selectArgs, null, null, null);
        PushMsg pushMsg = getPushMsg(cursor);
        try {
            cursor.close();
        } catch (Exception e) {

        }
        return pushMsg;
    }

    /**
     * Exceptions from insert are caught and dropped, so callers get no sign of whether the row was
     * written.
     */
    private synchronized void add(ContentValues values) {
        try {
            mDatabase.insert(TABLE_NAME, null, values);
        } catch (Exception e) {


        }
    }

    /**
     * A null where clause makes the update apply the values to every row in the table.
     */
    private synchronized void update(ContentValues values) {
        try {
            mDatabase.update(TABLE_NAME, values, null, null);
        } catch (Exception e) {

        }
    }

    /**
     * The autoincrement id gives insertion order, which deleteOldMsg relies on. The other columns
     * are VARCHAR because they hold encrypted strings. IF NOT EXISTS lets this run more than once
     * without error.
     */
    public static synchronized void createTableAppInfo(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder(200);

            sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(KEY_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(KEY_APPID).append(" VARCHAR,")
                    .append(KEY_TITLE).append(" VARCHAR,")
                    .append(KEY_PAYLOAD).append(" VARCHAR,")
                    .append(KEY_PACKAGE).append(" VARCHAR,")
                    .append(KEY_ECHO).append(" VARCHAR,")
                    .append(KEY_MSG_ID).append(" VARCHAR,")
                    .append(KEY_EXTRAS).append(" VARCHAR,")
                    .append(KEY_FLOWID).append(" VARCHAR)");
            db.execSQL(sql.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Takes the database directly, like createTableAppInfo, rather than using mDatabase.
     */
    public static synchronized void dorpTableAppInfo(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder(200);
            sql.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
            db.execSQL(sql.toString());
        } catch (Exception e) {

        }
    }


    /**
     * Lazily creates one shared instance from the first Context passed; this method itself is not
     * synchronized.
     */
    public static PushMsgDbUtil getInstance(Context context) {
        if (pushMsgDbUtil == null) {
            pushMsgDbUtil = new PushMsgDbUtil(context);
        }
        return pushMsgDbUtil;
    }


    /**
     * Stores the message unless one with the same id is already stored; keeps at most 50 messages.
     * Returns true if the message was already stored.
     */
    public synchronized boolean checkRepeated(PushMsg pushmsg) {
        boolean repeated = false;
        try {
            openWritaleDB();
            // Only one row is removed per call. With 50 stored, one is deleted and a new insert
            // brings the count back to 50. With 60 stored, each call lowers the count by one.
            if (getMsgCount() >= 50) {
                deleteOldMsg();
            }
            // The stored msg_id column holds encrypted ids, so the lookup key must be encrypted
            // the same way before comparing.
            String msgid = SecurityUtil.encrypt(pushmsg.getMsgId());
            repeated = isExsit(msgid);
            if (!repeated) {
                ContentValues values = getContentValues(pushmsg);
                add(values);
            }
        } finally {
            // Runs even when getMsgCount throws, since that call is not inside a catch; the
            // exception still reaches the caller after the database is closed.
            closeDB();
        }
        return repeated;
    }

    /**
     * If an encrypt call throws partway, the partly filled ContentValues is returned and inserted
     * with the remaining columns missing.
     */
    private synchronized ContentValues getContentValues(PushMsg pushMsg) {
        ContentValues values = null;
        try {
            values = new ContentValues();
            values.put(KEY_APPID, SecurityUtil.encrypt(pushMsg.getAppId()));
            values.put(KEY_MSG_ID, SecurityUtil.encrypt(pushMsg.getMsgId()));
            values.put(KEY_TITLE, SecurityUtil.encrypt(pushMsg.getTitle()));
            values.put(KEY_PAYLOAD, SecurityUtil.encrypt(pushMsg.getPayload()));
            values.put(KEY_PACKAGE, SecurityUtil.encrypt(pushMsg.getPackageName()));
            values.put(KEY_FLOWID, SecurityUtil.encrypt(pushMsg.getFlowId()));
            values.put(KEY_EXTRAS, SecurityUtil.encrypt(pushMsg.getExtras()));
            values.put(KEY_ECHO, SecurityUtil.encrypt(pushMsg.getEcho()));

        } catch (Exception e1) {

        }
        return values;
    }

    /**
     * A query error is treated as not found, so checkRepeated would go on to insert the message.
     */
    private synchronized boolean isExsit(String msgId) {
        Cursor query = null;
        boolean result = false;
        try {
            String selection = KEY_MSG_ID + " = ?";
            String[] selectArgs = {msgId};
            query = mDatabase.query(TABLE_NAME, null, selection, selectArgs, null, null, null);
            if (query != null && query.getCount() > 0) {
                result = true;
            }

        } catch (Exception e) {
            result = false;
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return result;
    }

    /**
     * Counts rows by fetching the whole table; query exceptions are not caught here.
     */
    private synchronized int getMsgCount() {
        Cursor query = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        int count = query != null ? query.getCount() : 0;
        if (query != null) {
            query.close();
        }
        return count;
    }

    private synchronized void deleteOldMsg() {
        try {
            // Because ids autoincrement, MIN(id) is the earliest inserted surviving row, and
            // exactly that one row is deleted.
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE id =(" + "SELECT MIN(id) FROM " + TABLE_NAME + ");";
            mDatabase.execSQL(sql);
        } catch (Exception e) {

        }
    }

    /**
     * The argument is treated as a message id: it is encrypted and matched against msg_id. Returns
     * null on no match or on any error.
     */
    public synchronized PushMsg findPushMsgByMsgSEQ(String msgAppSEQ) {
        PushMsg appPushModel = null;
        try {
            openReadableDB();
            appPushModel = findPushMsg(SecurityUtil.encrypt(msgAppSEQ));
        } catch (Exception e) {
        } finally {
            closeDB();
        }
        return appPushModel;
    }

    /**
     * Reads only the first row of the cursor and leaves closing it to the caller. The table's own
     * id column is not copied into the PushMsg.
     */
    private synchronized PushMsg getPushMsg(Cursor cursor) {
        PushMsg pushMsg = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    PushMsg found = new PushMsg();
                    found.setAppId(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_APPID))));
                    found.setMsgId(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_MSG_ID))));
                    found.setFlowId(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_FLOWID))));
                    found.setPackageName(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_PACKAGE))));
                    found.setTitle(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_TITLE))));
                    found.setPayload(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_PAYLOAD))));
                    found.setEcho(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_ECHO))));
                    found.setExtras(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_EXTRAS))));
                    pushMsg = found;
                }
            }
        } catch (Exception e) {

        }
        return pushMsg;
    }


    /**
     * Returns every stored message in the order the query yields them. If decoding fails partway,
     * the messages built so far are returned.
     */
    public synchronized List<PushMsg> getPushMsgs() {
        List<PushMsg> pushMsgList = new ArrayList<>();

        Cursor cursor = null;
        try {

            openReadableDB();
            cursor = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);

            // Returning here still runs the finally block, so the database is closed.
            if (cursor == null) {
                return pushMsgList;
            }
            if (cursor.moveToFirst()) {
                do {
                    PushMsg pushMsg = new PushMsg();
                    pushMsg.setAppId(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_APPID))));
                    pushMsg.setMsgId(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_MSG_ID))));
                    pushMsg.setFlowId(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_FLOWID))));
                    pushMsg.setPackageName(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_PACKAGE))));
                    pushMsg.setTitle(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_TITLE))));
                    pushMsg.setPayload(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_PAYLOAD))));
                    pushMsg.setEcho(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_ECHO))));
                    pushMsg.setExtras(SecurityUtil.decrypt(cursor.getString(cursor.getColumnIndex(KEY_EXTRAS))));

                    pushMsgList.add(pushMsg);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            // The database is closed before the cursor, and both steps run on success, early
            // return or error.
            closeDB();
            if (cursor != null) {
                cursor.close();
            }
        }
        return pushMsgList;
    }
}
