/*
 * Owns the SQLiteOpenHelper for jdpush.db, which every table utility extends. The first open of a
 * missing database builds all four tables in onCreate; at version 1, onUpgrade has nothing to do.
 * Subclasses must call an open method before touching mDatabase and call closeDB afterwards.
 */
package com.weltetia.jdpush_new.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK数据库 jdpush.db: 消息表和三张重试/应用信息表。子类在每次读写前打开, 读写后关闭。
 */
public class BaseDBUtil {
    private static final String DB_NAME = "jdpush.db";
    private static final int DB_VERSION = 1;

    /**
     * Set by the most recent open call; it is stale once closeDB runs.
     */
    protected SQLiteDatabase mDatabase;
    private final SQLiteOpenHelper mHelper;

    public BaseDBUtil(Context context) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                PushMsgDbUtil.createTableAppInfo(db);
                AppInfoDbUtil.createTable(db);
                NecessaryPageDbUtil.createTable(db);
                RecordOpenPushInfoUtil.createTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected void openWritaleDB() {
        mDatabase = mHelper.getWritableDatabase();
    }

    protected void openReadableDB() {
        mDatabase = mHelper.getReadableDatabase();
    }

    protected void closeDB() {
        // Closing the helper closes the database it opened; the next open call reopens it.
        mHelper.close();
    }
}
