/*
 * SQLite store of records waiting to be sent, with one table per report type. Each row holds an
 * autoincrement id, the JSON body, a tag and the insert time. A single helper instance is shared
 * and every method is synchronized on it, so inserts, counts, queries and deletes never overlap.
 * insert, count and query return false, 0 or an empty map on errors instead of throwing; delete
 * does not catch.
 */
package com.weltetia.jdma.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.jdma.model.ReportRecord;
import com.weltetia.jdma.report.ReportTypes;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reports waiting to be sent, one table per report type.
 */
public class ReportDatabase extends SQLiteOpenHelper {
    /** A type's table takes no more rows than this; further records are sent directly. */
    private static final int MAX_ROWS = 10000;
    private static ReportDatabase instance;

    private ReportDatabase(Context context) {
        super(context, "jdma_report.db", null, 1);
    }

    public static synchronized ReportDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context when there is one, so the singleton does not hold on
            // to an activity.
            instance = new ReportDatabase(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are made only here, when the database file is first created, for the types
        // ReportTypes lists at that time.
        for (int type : ReportTypes.getTypes()) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + ReportTypes.getConfig(type).getTableName()
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, tag TEXT, ctime INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** False when the table is full or the row can't be written. */
    public synchronized boolean insert(String table, ReportRecord record, int count) {
        // count is the caller's row count, not queried here; a count of 10000 is refused without
        // touching the database.
        if (count >= MAX_ROWS) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("body", record.getBody());
            values.put("tag", record.getTag());
            values.put("ctime", System.currentTimeMillis());
            // SQLiteDatabase.insert returns -1 on failure instead of throwing.
            return getWritableDatabase().insert(table, null, values) != -1;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized int count(String table) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The oldest rows, id to body. */
    public synchronized LinkedHashMap<Long, String> query(String table, int limit) {
        LinkedHashMap<Long, String> rows = new LinkedHashMap<>();
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "body"}, null, null, null, null,
                "id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getLong(0), cursor.getString(1));
            }
        } catch (Exception ignored) {
        }
        return rows;
    }

    public synchronized void delete(String table, List<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction, so a batch's rows are removed all together or not at all.
        db.beginTransaction();
        try {
            for (Long id : ids) {
                db.delete(table, "id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
