/*
 * Stores pending registration and client-ID requests so they can be resent, one row per request
 * id. Each row holds the app id, secret, command, body and status as text. A lazily built
 * singleton serves all callers, and both lookups go through the private query, which maps every
 * matching row and closes everything in finally. Every public method is synchronized, so reads and
 * writes on this instance never overlap on the shared mDatabase handle.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册、绑定、解绑ClientID的重试表, 一个ID一条记录, 后写的替换先写的
 */
public class NecessaryPageDbUtil extends BaseDBUtil {
    private static final String TABLE_NAME = "jdpush_necessary_page";
    private static final String KEY_ID = "id";
    private static final String KEY_APPID = "app_id";
    private static final String KEY_APP_SECRET = "app_secret";
    private static final String KEY_COMMAND = "command";
    private static final String KEY_MSG_BODY = "msg_body";
    private static final String KEY_STATUS = "status";
    private static NecessaryPageDbUtil necessaryPageDbUtil;

    private NecessaryPageDbUtil(Context context) {
        super(context);
    }

    public static synchronized NecessaryPageDbUtil getInstance(Context context) {
        // Built once under the class lock; the context from the first call is the one used.
        if (necessaryPageDbUtil == null) {
            necessaryPageDbUtil = new NecessaryPageDbUtil(context);
        }
        return necessaryPageDbUtil;
    }

    static void createTable(SQLiteDatabase db) {
        // Runs from the helper's onCreate when the database is first created; every column is
        // VARCHAR, so command and status come back as strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + KEY_ID + " VARCHAR PRIMARY KEY,"
                + KEY_APPID + " VARCHAR," + KEY_APP_SECRET + " VARCHAR," + KEY_COMMAND + " VARCHAR,"
                + KEY_MSG_BODY + " VARCHAR," + KEY_STATUS + " VARCHAR)");
    }

    public synchronized List<NecessaryMessage> findAllNecessaryPage() {
        // Null selection and args select every row; an empty table gives an empty list, never
        // null.
        return query(null, null);
    }

    public synchronized NecessaryMessage findPageByID(String id) {
        List<NecessaryMessage> list = query(KEY_ID + "=?", new String[]{id});
        // id is the primary key, so the list has at most one element; an empty list means null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按ID写入或替换
     */
    public synchronized void updateItem(NecessaryMessage message) {
        try {
            openWritaleDB();
            ContentValues values = new ContentValues();
            values.put(KEY_ID, message.getId());
            values.put(KEY_APPID, message.getAppId());
            values.put(KEY_APP_SECRET, message.getAppSecret());
            values.put(KEY_COMMAND, message.getCommand());
            values.put(KEY_MSG_BODY, message.getMsgBody());
            values.put(KEY_STATUS, message.getStatus());
            // CONFLICT_REPLACE deletes any row with the same id first, so writing the same id
            // again overwrites the stored request and its status.
            mDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            closeDB();
        }
    }

    private List<NecessaryMessage> query(String selection, String[] args) {
        List<NecessaryMessage> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = mDatabase.query(TABLE_NAME, null, selection, args, null, null, null);
            // The cursor starts before the first row, so the loop covers every row and simply
            // skips when there are none.
            while (cursor.moveToNext()) {
                NecessaryMessage message = new NecessaryMessage();
                message.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                message.setAppId(cursor.getString(cursor.getColumnIndex(KEY_APPID)));
                message.setAppSecret(cursor.getString(cursor.getColumnIndex(KEY_APP_SECRET)));
                message.setCommand(cursor.getString(cursor.getColumnIndex(KEY_COMMAND)));
                message.setMsgBody(cursor.getString(cursor.getColumnIndex(KEY_MSG_BODY)));
                message.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                list.add(message);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Also runs when the query throws, so the helper never stays open after a failure.
            closeDB();
        }
        return list;
    }
}
