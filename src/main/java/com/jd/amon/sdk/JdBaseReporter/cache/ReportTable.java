/*
 * Wraps one priority table of the shared report database. Each row holds an auto id, an insertion
 * time in epoch milliseconds stored as text, the payload, and a reserve column carrying a channel
 * id. Inserts run as one transaction per batch and are refused once the row count reaches 10000.
 * loadEntries reads the oldest rows by time, and deleteRange removes rows by id. mCurrentSize
 * caches the row count: inserts and deletes adjust it, and it is re-read with count(*) whenever it
 * is zero or below.
 */
package com.jd.amon.sdk.JdBaseReporter.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jd.amon.sdk.JdBaseReporter.info.KeyValue;
import com.jd.amon.sdk.JdBaseReporter.upload.BaseSender;
import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ReportTable {
    protected String tableName;

    /**
     * Cached row count; zero or below means unknown, and getCurrentSize then queries the table.
     */
    private long mCurrentSize;

    protected Context mContext;

    public ReportTable(Context context, String tableName) {
        this.mContext = context;
        this.tableName = tableName;
    }

    /**
     * Called by ReportDbHelper right after construction; the body is empty here.
     */
    public void onInit() {}

    /**
     * 删除数据,根据起始id和结束id
     *
     * @return 删除的行数
     */
    public int deleteRange(long firstId, long lastId) {

        int count = -1;
        // Only when both ids are -1 does the method skip the table and return -1. Any other pair
        // runs the deletes and returns the rows removed before any error, or 0 if the first delete
        // fails.
        if (firstId != -1 || lastId != -1) {

            // 此处获取一下mCurrentSize的值,否则后面递减mCurrentSize的值的时候可能为负数
            getCurrentSize();
            count = 0;

            try {

                String max = null;
                // For firstId 5 and lastId 9, this deletes ids 5 through 9 in one statement.
                if (firstId <= lastId) { // 如果正常
                    count = count + writableDb().delete(tableName, "id>=? and id<=?",
                            new String[]{"" + firstId, "" + lastId});
                } else { // 反转了 分两种情况
                    // When firstId is above lastId, for example 90 and 10 with a max id of 120,
                    // ids 90 through 120 are removed first and then ids 0 through 10.
                    Cursor cur = null;
                    try {
                        final String select = "max(id)";
                        cur = readableDb().query(tableName, new String[]{select}, null, null, null, null, null);
                        cur.moveToFirst();
                        max = cur.getString(0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (cur != null && !cur.isClosed()) {
                            cur.close();
                        }
                    }

                    // 1. 先删除大于起始ID,小于maxId的
                    count = count + writableDb().delete(tableName, "id>=? and id<=?",
                            new String[]{"" + firstId, max});
                    // 2.再删除大于0,小于结束Id的
                    count = count + writableDb().delete(tableName, "id>=? and id<=?",
                            new String[]{"0", "" + lastId});
                }
            } catch (Exception ce) {
                ce.printStackTrace();
            }

            // Subtracting the removed count keeps the cache in step without another count query;
            // the earlier getCurrentSize call ensures the cache starts from a real count.
            mCurrentSize = mCurrentSize - count;
            LogUtil2.log("数据库批量删除 firstId :" + firstId + "lastId :" + lastId + "删除总量 :" + count + "删除后数据库量 :" + mCurrentSize);

        }
        return count;
    }

    public ArrayList<KeyValue> loadEntries(Long size) {
        ArrayList<KeyValue> data = new ArrayList<KeyValue>();
        // A size of 0 returns an empty list without a query, a negative size reads every row, and
        // a positive size becomes the SQL LIMIT.
        if (size != 0) {

            Cursor cur = null;
            try {
                String[] columns = new String[]{"id", "time", "data", "reserve"};
                if (size > 0) {
                    // Sorted by time ascending so the oldest entries come first.
                    cur = readableDb().query(tableName, columns, null, null, null, null, "time asc", size + "");
                } else {
                    cur = readableDb().query(tableName, columns, null, null, null, null, "time asc");
                }

                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    KeyValue kv = new KeyValue();
                    kv.setKey(cur.getString(0)); // 对应 patten为Id
                    kv.setValue(cur.getString(2)); // 对应 patten为Data
                    data.add(kv);
                    cur.moveToNext();
                }
            } catch (StackOverflowError err) {
                err.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                }
            }

            LogUtil2.log("需要从数据库读取" + size + "条数据," + "实际得到数据量为" + data.size());

        }
        return data;
    }

    public void createTable(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserts that omit it get an id
        // assigned automatically.
        String table = "CREATE TABLE " + tableName + " (id INTEGER PRIMARY KEY, time TEXT, data TEXT, reserve TEXT);";
        db.execSQL(table);

        String idxTime = "create index if not exists timeindex on " + tableName + "(time)";
        db.execSQL(idxTime);

    }

    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with all its rows before recreating it; oldVersion and newVersion are
        // not consulted.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTable(db);
    }


    public void insertBatch(List<String> dList) {
        // The limit is checked once before the batch, so a batch that starts at 9,999 rows still
        // inserts every entry.
        if (!isOverLimit(getCurrentSize())) {

            if (dList != null && dList.size() > 0) {
                try {

                    int count = 0;
                    SQLiteDatabase db = writableDb();
                    String command = "insert into " + tableName + "(time,data,reserve)values(?,?,?)";
                    // One compiled statement is rebound for each entry, and the whole batch runs
                    // in a single transaction, so the rows commit together.
                    SQLiteStatement statement_ActivityList = db.compileStatement(command);
                    db.beginTransaction();
                    try {
                    for (String data : dList) {
                        // The time is the insert moment in epoch milliseconds as text, which
                        // cleanObsolete casts back to a number; reserve gets "-1" here in place of
                        // a channel id.
                        statement_ActivityList.bindString(1, String.valueOf(System.currentTimeMillis()));
                        statement_ActivityList.bindString(2, data);
                        statement_ActivityList.bindString(3, "-1");
                        long id = statement_ActivityList.executeInsert();
                        // executeInsert returns -1 for a row it did not insert, and such rows are
                        // left out of the count.
                        if (id != -1) {
                            count = count + 1;
                        }
                    }
                    db.setTransactionSuccessful();
                    } finally {
                    // The transaction is always ended, also when an insert throws.
                    db.endTransaction();
                    }
                    // Reached only when no insert threw. If one throws, the transaction ends
                    // without being marked successful, its rows roll back, and the cache stays
                    // unchanged.
                    mCurrentSize = mCurrentSize + count;

                    LogUtil2.log("批量插入数据成功,总量:" + dList.size() + "成功量:" + count);

                } catch (Exception e) {
                    LogUtil2.error("批量插入数据失败");
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Follows the same flow as insertBatch, but each map is serialized with BaseSender.toJson and
     * the given channel id is stored in reserve.
     */
    public void insertMaps(List<HashMap<String, String>> maps, String channelId) {
        if (!isOverLimit(getCurrentSize())) {

            if (maps != null && maps.size() > 0) {
                try {

                    int count = 0;
                    SQLiteDatabase db = writableDb();
                    String command = "insert into " + tableName + "(time,data,reserve)values(?,?,?)";
                    SQLiteStatement statement_ActivityList = db.compileStatement(command);
                    db.beginTransaction();
                    try {
                    for (HashMap<String, String> map : maps) {
                        statement_ActivityList.bindString(1, String.valueOf(System.currentTimeMillis()));
                        statement_ActivityList.bindString(2, BaseSender.toJson(map));
                        statement_ActivityList.bindString(3, channelId);
                        long id = statement_ActivityList.executeInsert();
                        if (id != -1) {
                            count = count + 1;
                        }
                    }
                    db.setTransactionSuccessful();
                    } finally {
                    db.endTransaction();
                    }
                    mCurrentSize = mCurrentSize + count;

                    LogUtil2.log("批量插入数据成功,总量:" + maps.size() + "成功量:" + count);

                } catch (Exception e) {
                    LogUtil2.error("批量插入数据失败");
                    e.printStackTrace();
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    private SQLiteDatabase writableDb() {
        // Each call goes through the singleton, so every table works on the same helper's
        // database.
        return ReportDbHelper.getInstance(this.mContext).getWritableDatabase();
    }

    private SQLiteDatabase readableDb() {
        return ReportDbHelper.getInstance(this.mContext).getReadableDatabase();
    }

    public long countRows() {

        Cursor cursor = null;
        // Returns 0 when the query fails, which getCurrentSize treats as unknown and retries on
        // its next call.
        int ret = 0;
        try {
            String select = "count(*)";
            cursor = readableDb().query(tableName, new String[]{select}, null, null, null, null, null);
            cursor.moveToFirst();
            ret = cursor.getInt(0);
            LogUtil2.log("数据库数据量实时查询 结果为：" + ret);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return ret;
    }

    public long getCurrentSize() {
        // Zero stands for both an empty table and an unknown count, so an empty table is counted
        // again on every call.
        if (mCurrentSize <= 0) {
            mCurrentSize = countRows();
        }
        return mCurrentSize;
    }

    public void cleanObsolete() {

        // Empty tables are skipped without a delete.
        if (getCurrentSize() <= 0) {
            if (LogUtil2.enabled) {
                LogUtil2.log("BaseTable", tableName + " --->  mCurrentSize <= 0 return ");
            }
            return;
        }

        // Sets the date to today at 00:00:00 in the default time zone, but the millisecond field
        // keeps its current value. At 15:30:12.345, for example, the cutoff is 00:00:00.345 today,
        // so rows stamped on earlier days are deleted.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0,
                0, 0);

        long firstMillis = calendar.getTimeInMillis();

        if (LogUtil2.enabled) {
            LogUtil2.log("BaseTable", tableName + " ---> before clean obsolete size is " + mCurrentSize);
        }

        // The CAST gives the stored text numeric affinity so it compares with the long cutoff
        // concatenated into the statement.
        String clean = "DELETE FROM " + tableName + " WHERE CAST(time AS LONG) < " + firstMillis;
        try {
            // SQLiteOpenHelper hands back the same open database on each writableDb call, so
            // begin, execute and end apply to one transaction.
            writableDb().beginTransaction();
            writableDb().execSQL(clean);
            writableDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDb().endTransaction();
        }

        // Recounted rather than adjusted, because execSQL does not report how many rows it
        // deleted.
        mCurrentSize = countRows();
        if (LogUtil2.enabled) {
            LogUtil2.log("BaseTable", tableName + " ---> after clean obsolete size is " + mCurrentSize);
        }
    }

    /**
     * 数据是否超过数据库限定数量
     *
     * @return true 超过数据库量 false 未超过数据库量
     */
    private boolean isOverLimit(long dbSize) {
        boolean overLimit;
        final long DATA_SIZE_LIMIT = 10000L;
        // At 10000 rows or more the table counts as full: 9999 rows is under the limit and 10000
        // is over.
        if (DATA_SIZE_LIMIT <= dbSize) {
            overLimit = true;
        } else {
            overLimit = false;
        }
        return overLimit;
    }
}
