/*
 * Holds reports of opened push messages that are waiting to be sent, one row per message id with
 * command, body and status. It follows the same pattern as the other table utilities: a lazily
 * built singleton, synchronized methods, a private query shared by the lookups, and an
 * open-then-close in finally around every database call.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开消息上报的重试表, 以 msgId 为键
 */
public class RecordOpenPushInfoUtil extends BaseDBUtil {
    private static final String TABLE_NAME = "jdpush_record_open";
    private static final String KEY_MSG_ID = "msg_id";
    private static final String KEY_COMMAND = "command";
    private static final String KEY_MSG_BODY = "msg_body";
    private static final String KEY_STATUS = "status";
    private static RecordOpenPushInfoUtil recordOpenPushInfoUtil;

    private RecordOpenPushInfoUtil(Context context) {
        super(context);
    }

    public static synchronized RecordOpenPushInfoUtil getInstance(Context context) {
        // Only the first caller's context is used.
        if (recordOpenPushInfoUtil == null) {
            recordOpenPushInfoUtil = new RecordOpenPushInfoUtil(context);
        }
        return recordOpenPushInfoUtil;
    }

    static void createTable(SQLiteDatabase db) {
        // Created together with the other tables in the helper's onCreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + KEY_MSG_ID + " VARCHAR PRIMARY KEY,"
                + KEY_COMMAND + " VARCHAR," + KEY_MSG_BODY + " VARCHAR," + KEY_STATUS + " VARCHAR)");
    }

    public synchronized List<RecordPushInfo> findAllAppInfo() {
        // Returns every stored open-message record; an empty table gives an empty list.
        return query(null, null);
    }

    public synchronized RecordPushInfo findRecordPushMsg(String msgId) {
        List<RecordPushInfo> list = query(KEY_MSG_ID + "=?", new String[]{msgId});
        // msg_id is the primary key, so at most one row matches; no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按 msgId 写入或替换
     */
    public synchronized void updateItem(RecordPushInfo info) {
        try {
            openWritaleDB();
            ContentValues values = new ContentValues();
            values.put(KEY_MSG_ID, info.getMsgId());
            values.put(KEY_COMMAND, info.getCommad());
            values.put(KEY_MSG_BODY, info.getMsgBody());
            values.put(KEY_STATUS, info.getStatus());
            // A later write with the same msgId, such as one with a new status, replaces the
            // earlier row.
            mDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            closeDB();
        }
    }

    private List<RecordPushInfo> query(String selection, String[] args) {
        List<RecordPushInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = mDatabase.query(TABLE_NAME, null, selection, args, null, null, null);
            // Maps each row in turn; with no rows the list stays empty.
            while (cursor.moveToNext()) {
                RecordPushInfo info = new RecordPushInfo();
                info.setMsgId(cursor.getString(cursor.getColumnIndex(KEY_MSG_ID)));
                info.setCommad(cursor.getString(cursor.getColumnIndex(KEY_COMMAND)));
                info.setMsgBody(cursor.getString(cursor.getColumnIndex(KEY_MSG_BODY)));
                info.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                list.add(info);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes the database even when the query throws.
            closeDB();
        }
        return list;
    }
}
