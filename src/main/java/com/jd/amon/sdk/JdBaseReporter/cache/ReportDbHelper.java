/*
 * Keeps report entries in one SQLite database, split into three tables by priority, behind a
 * process-wide singleton. Callers pass lists of string maps to insertLists. The "chId" value of
 * each list's first map picks a Priority, getTable maps that Priority to a ReportTable, and that
 * table writes the rows. Each ReportTable reaches the database back through getInstance, so every
 * table shares this helper's connection. cleanExpired trims older rows from the medium and normal
 * tables once per instance, and totalCount sums the cached row counts of all three tables.
 */
package com.jd.amon.sdk.JdBaseReporter.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportDbHelper extends SQLiteOpenHelper {

    private  ReportTable coreTable;
    private  ReportTable mediumTable;
    private  ReportTable normalTable;


    // 单例保证SqliteDatabase唯一性.
    private static ReportDbHelper instance;

    /**
     * Synchronized so that concurrent first calls build only one helper; later calls return the
     * same object and ignore the context they pass.
     */
    public static synchronized ReportDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReportDbHelper(context);
        }
        return instance;
    }

    /**
     * Database version 2, so opening an existing version-1 file runs onUpgrade. The table objects
     * are only set up here; their SQL tables are created in onCreate when the database is first
     * opened.
     */
    protected ReportDbHelper(Context context) {
        super(context, "jd_reportsdk.db", null, 2);

        coreTable = new ReportTable(context, "core_data_table");
        coreTable.onInit();

        mediumTable = new ReportTable(context, "medium_data_table");
        mediumTable.onInit();

        normalTable = new ReportTable(context, "normal_data_table");
        normalTable.onInit();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are created in this order, and any throw is caught and dropped, which ends
        // the sequence without reporting it.
        try {
            coreTable.createTable(db);
            mediumTable.createTable(db);
            normalTable.createTable(db);
        } catch (Throwable t) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Version-1 files held a single table named data, which is removed here; each priority
            // table is then dropped and recreated, so stored rows do not survive an upgrade.
            if (oldVersion <= 1) {
                db.execSQL("DROP TABLE IF EXISTS data");
            }

            coreTable.upgradeTable(db, oldVersion, newVersion);
            mediumTable.upgradeTable(db, oldVersion, newVersion);
            normalTable.upgradeTable(db, oldVersion, newVersion);
        } catch (Throwable t) {

        }
    }

    public enum Priority {
        CORE("core"),
        MEDIUM("medium"),
        NORMAL("normal");

        private String code;

        Priority(String code) {
            this.code = code;
        }

        /**
         * Ids not listed fall back to NORMAL, as do "3" and "14"; for example "6" gives MEDIUM and
         * "-1" gives CORE. A null id would throw from the string switch, which insertLists avoids
         * by skipping empty ids first.
         */
        public static Priority fromChannelId(String channelId) {
            Priority priority;
            switch (channelId) {
                case "-1":
                    priority = Priority.CORE;
                    break;
                case "2":
                    priority = Priority.CORE;
                    break;
                case "6":
                    priority = Priority.MEDIUM;
                    break;
                case "11":
                    priority = Priority.MEDIUM;
                    break;
                case "3":
                    priority = Priority.NORMAL;
                    break;
                case "14":
                    priority = Priority.NORMAL;
                    break;
                default:
                    priority = Priority.NORMAL;
                    break;
            }
            return priority;
        }
    }

    /**
     * 总数据量
     *
     * @return 总量
     */
    public long totalCount() {
        // Uses each table's cached size, which re-counts rows only when that cache is zero or
        // below.
        return coreTable.getCurrentSize() + mediumTable.getCurrentSize() + normalTable.getCurrentSize();
    }

    public ReportTable getTable(Priority priority) {
        // Every enum constant is covered, so a non-null priority always yields a table, while a
        // null priority throws from the switch.
        ReportTable t = null;
        switch (priority) {
            case MEDIUM:
                t = mediumTable;
                break;
            case NORMAL:
                t = normalTable;
                break;
            case CORE:
                t = coreTable;
                break;
        }
        return t;
    }

    /**
     * Set after the first cleanup so that cleanExpired does its work only once per helper
     * instance.
     */
    private boolean ready;

    /**
     * Each list is treated as one channel: only the first map's chId is read, and the whole list
     * goes to that channel's table tagged with that id. Null or empty lists, and lists whose first
     * map has no chId, are skipped.
     */
    public void insertLists(ArrayList<HashMap<String, String>>... data) {
        for (ArrayList<HashMap<String, String>> list : data) {
            if (list != null && list.size() > 0) {
                final String channelId = list.get(0).get("chId");
                if (!TextUtils.isEmpty(channelId)) {
                    ReportTable t = getTable(Priority.fromChannelId(channelId));
                    t.insertMaps(list, channelId);
                }
            }
        }

    }

    /**
     * 清理过期空间占用的数据,主要清理两个库[medium, normal]
     */
    public void cleanExpired() {
        // Later calls do nothing, even if more rows from earlier days build up while the process
        // runs.
        if (!ready) {
            mediumTable.cleanObsolete();
            normalTable.cleanObsolete();
            ready = true;
            if (LogUtil2.enabled) {
                LogUtil2.log("删除过期积压数据." );
            }
        }
    }
}
