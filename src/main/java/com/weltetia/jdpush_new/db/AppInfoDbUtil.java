/*
 * Keeps one row per app id in the shared SDK database, holding that app's registration update
 * status. A lazily built singleton serves all callers. Each method opens the database, runs one
 * query or upsert and closes it in finally, and is synchronized so two callers never share the
 * open handle in mDatabase.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;

/**
 * 应用信息表: 注册时写入, 注册应答成功后 update_status 为 "0"
 */
public class AppInfoDbUtil extends BaseDBUtil {
    private static final String TABLE_NAME = "jdpush_app_info";
    private static final String KEY_APPID = "app_id";
    private static final String KEY_UPDATE_STATUS = "update_status";
    private static AppInfoDbUtil appInfoDbUtil;

    private AppInfoDbUtil(Context context) {
        super(context);
    }

    public static synchronized AppInfoDbUtil getInstance(Context context) {
        // Guarded by the static synchronized method, so only one instance is ever built; contexts
        // passed in later calls are ignored.
        if (appInfoDbUtil == null) {
            appInfoDbUtil = new AppInfoDbUtil(context);
        }
        return appInfoDbUtil;
    }

    static void createTable(SQLiteDatabase db) {
        // Called from the helper's onCreate; IF NOT EXISTS makes a second run harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + KEY_APPID + " VARCHAR PRIMARY KEY,"
                + KEY_UPDATE_STATUS + " VARCHAR)");
    }

    public synchronized AppInfo findAppByAppid(String appId) {
        Cursor cursor = null;
        try {
            openReadableDB();
            cursor = mDatabase.query(TABLE_NAME, null, KEY_APPID + "=?", new String[]{appId}, null, null, null);
            // app_id is the primary key, so at most one row matches; no match gives null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            AppInfo info = new AppInfo();
            info.setAppId(cursor.getString(cursor.getColumnIndex(KEY_APPID)));
            info.setUpdateStatus(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_STATUS)));
            return info;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Also runs on the early return, so the cursor and database are closed on every path.
            closeDB();
        }
    }

    /**
     * 按 appId 写入或替换
     */
    public synchronized void updateItem(AppInfo info) {
        try {
            openWritaleDB();
            ContentValues values = new ContentValues();
            values.put(KEY_APPID, info.getAppId());
            values.put(KEY_UPDATE_STATUS, info.getUpdateStatus());
            // A row with the same app_id is deleted and replaced, so the latest status wins.
            mDatabase.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            closeDB();
        }
    }
}
