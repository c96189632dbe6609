/*
 * Keeps encrypted snapshots of gathered key-value data in a local SQLite table and turns them back
 * into a per-column history for a report. saveRecord writes one row per call. The node and account
 * are encrypted, the current time in milliseconds is kept as a plain number, each value goes into
 * the column whose short key Columns assigns to its name, and an encrypted comma-joined list of
 * those keys records which cells the row filled. queryRecords selects a node's rows, optionally
 * for one account, in gather-time order and folds them into a ReportManager.ReportItem;
 * deleteRecords removes the same selection. Insert, delete and query all go through a
 * reference-counted open and close pair, so concurrent callers share one connection that closes
 * when the last one finishes.
 */
package logo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jd.sec.utils.LoadDoor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance because the constructor is private. dbHelper and cipher are
 * static but are assigned by that constructor, so no store method can run before the first
 * getInstance call.
 */
public class GatherStore {

    private static GatherStore instance;
    private static GatherDbHelper dbHelper;
    /**
     * Shared by every encrypt and decrypt call in the class; it stays null until the constructor
     * runs.
     */
    private static AesCipher cipher = null;

    // encoded key material (placeholder)
    private static final double[] keyData = {
            0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
            0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};

    /**
     * Connection shared by all callers while openCount is above zero. It is replaced by a fresh
     * getWritableDatabase result each time the count climbs from 0 to 1.
     */
    private SQLiteDatabase database;
    /**
     * Number of insert, delete or query operations currently between openDatabase and
     * closeDatabase. It is changed only inside those two synchronized methods.
     */
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * The cipher is built from whatever string LoadDoor.a().a returns for keyData and its length.
     * Rows written under one cipher can only be decrypted and matched by the filters in
     * queryRecords and deleteRecords if later runs build the same cipher.
     */
    private GatherStore(Context context) {
        dbHelper = new GatherDbHelper(context);
        String secret = LoadDoor.a().a(keyData, keyData.length);
        cipher = new AesCipher(secret);
    }

    /**
     * Double-checked lazy creation. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from building two instances. The
     * context passed on any later call is ignored.
     */
    public static GatherStore getInstance(Context context) {

        if (instance == null) {
            synchronized (GatherStore.class) {
                if (instance == null) {
                    instance = new GatherStore(context);
                }
            }
        }

        return instance;
    }

    /**
     * Writes one row from record, whose keys must be readable column names defined in Columns; a
     * null or empty map writes nothing. Example: node "pay", account "A1" and record {ssid="x",
     * rssi=-60} give a row where _2 and _4 hold encrypted "pay" and "A1", _5 holds the current
     * millis, _6 holds encrypted "x", _8 holds the integer -60, and _1 holds the encrypted list of
     * _6 and _8 in map iteration order.
     */
    public void saveRecord(Map<String, Object> record, String node, String account) {
        if (record == null || record.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(toKey(Columns.NODE), cipher.encrypt(node));
        // A null account leaves both account columns NULL, so the row is later found only by a
        // query or delete with a null account, since NULL never equals a bound value.
        if (account != null) {
            // For the "login" node the account goes into PIN. For every other node it goes into
            // ORDER_NO. queryRecords and deleteRecords choose the column the same way.
            values.put("login".equals(node) ? toKey(Columns.PIN) : toKey(Columns.ORDER_NO), cipher.encrypt(account));
        }
        // Gather time is stored unencrypted so that the ORDER BY in queryRecords sorts rows by
        // real time.
        values.put(toKey(Columns.GATHER_TIME), System.currentTimeMillis());
        StringBuilder fields = new StringBuilder();
        // Each record key becomes its short column key, and the same key is appended to the field
        // list so that fillRecord later reads exactly these cells.
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            String key = toKey(entry.getKey());
            fields.append(key).append(",");
            Object value = entry.getValue();
            putValue(values, key, value);
        }
        fields.substring(0, fields.lastIndexOf(","));
        // fillRecord decrypts this list and splits it on commas to learn which columns the row
        // filled. The many columns the row did not fill stay NULL or at their defaults and are
        // never read back.
        values.put(toKey(Columns.FIELDS), cipher.encrypt(fields.toString()));
        // Failures are logged inside insertRow and not passed back, so a caller cannot tell
        // whether the row was written.
        insertRow(Columns.tableName, values);
    }

    /**
     * Integer, Double and Long values go in as numbers, so readValue sees INTEGER or FLOAT cells
     * and returns numbers. Everything else, including Boolean, JSON objects and null, is stored as
     * encrypted String.valueOf text. Example: a null value becomes encrypted "null", which
     * readValue decrypts, fails to parse as a JSON object or array, and returns as the string
     * "null".
     */
    private void putValue(ContentValues values, String key, Object value) {
        if (value instanceof String) {
            values.put(key, cipher.encrypt((String) value));
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else {
            values.put(key, cipher.encrypt(String.valueOf(value)));
        }
    }

    /**
     * Builds a report for node, and also for account when it is not null; with a null account,
     * rows saved without an account are merged. The result is never null. When nothing matches or
     * the query fails, gatherMap is empty or holds only what was read before the failure.
     */
    public ReportManager.ReportItem queryRecords(String node, String account) {
        final ReportManager.ReportItem report = new ReportManager.ReportItem();
        report.node = node;
        report.account = account;
        report.reportTime = System.currentTimeMillis();
        report.gatherMap = new HashMap<>();
        // This must pick the account column exactly as saveRecord did, or the filter would look in
        // the column that saveRecord left empty for this node.
        String accountColumn = "login".equals(node) ? Columns.PIN : Columns.ORDER_NO;
        String selection = toKey(Columns.NODE) + " = ?";
        // These filters compare ciphertexts, so they only match stored rows if cipher.encrypt
        // returns the same text for the same input every time.
        String[] selectionArgs = new String[]{cipher.encrypt(node)};
        if (account != null) {
            selection = toKey(Columns.NODE) + " = ? and " + toKey(accountColumn) + " = ?";
            selectionArgs = new String[]{cipher.encrypt(node), cipher.encrypt(account)};
        }
        // Ordering by the gather time key, with SQLite's default ascending order, makes fillRecord
        // see the oldest row first. Its firstGatherTime and interval logic depends on that order.
        queryRows(Columns.tableName, null, selection, selectionArgs, null, null, Columns.keyByColumn.get(Columns.GATHER_TIME),
                cursor -> {
                    // The cursor belongs to queryRows, which closes it after this lambda returns,
                    // so no reference to it may outlive the loop.
                    while (cursor != null && cursor.moveToNext()) {
                        fillRecord(cursor, report);
                    }
                });
        return report;
    }

    /**
     * Removes the same rows that queryRecords would read for these arguments. It returns the
     * number deleted, or 0 when the database could not be opened or the delete threw.
     */
    public int deleteRecords(String node, String account) {
        String accountColumn = "login".equals(node) ? Columns.PIN : Columns.ORDER_NO;
        String selection = toKey(Columns.NODE) + " = ?";
        String[] selectionArgs = new String[]{cipher.encrypt(node)};
        if (account != null) {
            selection = toKey(Columns.NODE) + " = ? and " + toKey(accountColumn) + " = ?";
            selectionArgs = new String[]{cipher.encrypt(node), cipher.encrypt(account)};
        }
        return deleteRows(Columns.tableName, selection, selectionArgs);
    }

    /**
     * Folds one row into report.gatherMap, keyed by readable column name. Each column gets one
     * GatherRecord whose values list grows by one entry per row that filled that column, in row
     * order.
     */
    private void fillRecord(Cursor cursor, final ReportManager.ReportItem report) {
        // The table's columns are named by short keys, not by the readable names, so every
        // getColumnIndex call here passes a short key.
        String fieldsEncrypt = cursor.getString(cursor.getColumnIndex(toKey(Columns.FIELDS)));
        String fields = cipher.decrypt(fieldsEncrypt);
        // Each entry in the decrypted list is a short key for a column this row filled. Values
        // from different rows land in the same GatherRecord when they share a key.
        for (String key : fields.split(",")) {
            Object value = readValue(cursor, key);
            // The first row that fills a column creates its record and fixes firstGatherTime;
            // later rows only append values.
            ReportManager.GatherRecord record = report.gatherMap.get(toColumn(key));
            if (record == null) {
                record = new ReportManager.GatherRecord();
                record.firstGatherTime = cursor.getLong(cursor.getColumnIndex(toKey(Columns.GATHER_TIME)));
                report.gatherMap.put(toColumn(key), record);
            }
            record.values.add(value);
            // Example: a column is filled by rows at 10,000 ms and 12,400 ms. The first row
            // computes (10,000 - 10,000) / 1000 = 0, so the interval stays 0 and is tried again.
            // The second computes 2,400 / 1000 = 2.4, rounded to 2 seconds, and later rows leave
            // it at 2. Rows sharing the first row's timestamp keep it at 0.
            if (record.gatherInterval == 0) {
                record.gatherInterval = Math.round(
                        (cursor.getLong(cursor.getColumnIndex(toKey(Columns.GATHER_TIME))) - record.firstGatherTime) / 1000f);
            }
        }
    }

    /**
     * Returns null for a name that has no entry in Columns.keyByColumn.
     */
    private String toKey(String column) {
        return Columns.keyByColumn.get(column);
    }

    /**
     * Reverse of toKey, used to turn the short keys from the field list back into readable names
     * for gatherMap.
     */
    private String toColumn(String key) {
        return Columns.columnByKey.get(key);
    }

    /**
     * Returns a Double, an Integer (a Long outside the int range), a JSONObject, a JSONArray, a
     * String, or null. Text is
     * decrypted and then tried as a JSON object, then as an array, and if neither parses it stays
     * a plain string. NULL and BLOB cells give null.
     */
    private Object readValue(Cursor cursor, String key) {
        Object value = null;
        // getType reports how SQLite stored the cell, which for values from saveRecord follows the
        // Java type putValue received.
        int type = cursor.getType(cursor.getColumnIndex(key));
        if (Cursor.FIELD_TYPE_FLOAT == type) {
            value = cursor.getDouble(cursor.getColumnIndex(key));
        } else if (Cursor.FIELD_TYPE_INTEGER == type) {
            // Values that fit in an int come back as Integer, larger ones as Long.
            long longValue = cursor.getLong(cursor.getColumnIndex(key));
            value = longValue == (int) longValue ? (Object) (int) longValue : (Object) longValue;
        } else if (Cursor.FIELD_TYPE_STRING == type) {
            String tmp = cursor.getString(cursor.getColumnIndex(key));
            // Only text cells were encrypted by putValue, so only this branch decrypts; numbers
            // were stored in clear.
            value = tmp != null ? cipher.decrypt(tmp) : "";
            try {
                // The object parse is tried first, so text such as {"a":[1]} becomes a JSONObject
                // even though it contains an array.
                value = new JSONObject((String) value);
            } catch (JSONException e1) {
                try {
                    value = new JSONArray((String) value);
                } catch (JSONException e2) {
                }
            }
        }
        return value;
    }

    /**
     * Opens, inserts and always closes, even when the insert throws. openDatabase sits inside the
     * try, so a failure there still reaches the matching closeDatabase in finally and the open
     * count stays balanced.
     */
    private void insertRow(String tableName, ContentValues values) {
        try {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                db.insert(tableName, null, values);
            }
        } catch (Exception e) {
            AppLog.log("GatherDB", e);
        } finally {
            closeDatabase();
        }
    }

    /**
     * Both callers always pass a node filter. A null selection here would make delete remove every
     * row in the table.
     */
    private int deleteRows(String tableName, String selection, String[] selectionArgs) {
        try {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                return db.delete(tableName, selection, selectionArgs);
            }
        } catch (Exception e) {
            AppLog.log("GatherDB", e);
        } finally {
            closeDatabase();
        }
        return 0;
    }

    /**
     * Runs the query and hands the live cursor to reader while the shared connection is still
     * open. Any exception from the query or from the reader is logged and swallowed.
     */
    private void queryRows(String tableName, String[] columns, String selection, String[] selectionArgs, String groupBy,
                           String having, String orderBy, GatherStore.CursorReader reader) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            if (db != null) {
                cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
                reader.handleCursor(cursor);
            }
        } catch (Exception e) {
            AppLog.log("GatherDB", e);
        } finally {
            // The cursor is closed before closeDatabase, so it is never left reading a connection
            // that the last close has already shut.
            if (cursor != null) {
                cursor.close();
            }
            closeDatabase();
        }
    }

    /**
     * Reference-counted open: only the call that lifts the count from 0 to 1 asks the helper for a
     * writable database, and every other call gets the connection already held. Example: A opens
     * (count 1, connection fetched), B opens (count 2, same connection), A closes (count 1, still
     * open), B closes (count 0, closed). The count rises before getWritableDatabase runs, so the
     * caller's finally must still call closeDatabase if that call throws.
     */
    private synchronized SQLiteDatabase openDatabase() throws SQLException {
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Closes only when the count falls back to 0. Both methods are synchronized on this instance,
     * so a close and a reopen cannot interleave.
     */
    private synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Creates the table when gather.db is first made and rebuilds it when upgrading from version
     * 1. The helper declares version 2, so SQLiteOpenHelper calls onUpgrade for a database stored
     * at version 1.
     */
    public static class GatherDbHelper extends SQLiteOpenHelper {

        private GatherDbHelper(Context context) {
            // Database file gather.db, default cursor factory, schema version 2.
            super(context, "gather.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        /**
         * Builds one column per short key from Columns.keyByColumn, plus an autoincrement _id.
         * Every key that saveRecord can use must appear here, or that insert fails and is only
         * logged. Declared types follow SQLite affinity rules: LONG contains no recognised
         * substring and gets NUMERIC affinity, and DOUBLE contains DOUB and gets REAL. Gather
         * times therefore still come back as INTEGER cells and coordinates as FLOAT cells.
         */
        private void createTable(SQLiteDatabase db) {
            String sql = "CREATE TABLE " + Columns.tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    Columns.keyByColumn.get(Columns.FIELDS) + " TEXT," +
                    Columns.keyByColumn.get(Columns.NODE) + " TEXT," +
                    Columns.keyByColumn.get(Columns.PIN) + " TEXT," +
                    Columns.keyByColumn.get(Columns.ORDER_NO) + " TEXT," +
                    Columns.keyByColumn.get(Columns.GATHER_TIME) + " LONG," +
                    Columns.keyByColumn.get(Columns.SSID) + " TEXT," +
                    Columns.keyByColumn.get(Columns.BSSID) + " TEXT," +
                    Columns.keyByColumn.get(Columns.RSSI) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.LINKSPEED) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.GATEWAY) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.NETMASK) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.IPADDRESS) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.WIFIENABLE) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.IMEI) + " TEXT," +
                    Columns.keyByColumn.get(Columns.IMSI) + " TEXT," +
                    Columns.keyByColumn.get(Columns.BluetoothAddress) + " TEXT," +
                    Columns.keyByColumn.get(Columns.BluetoothName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.NetOperator) + " TEXT," +
                    Columns.keyByColumn.get(Columns.NetOperatorName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.SimSerialNumber) + " TEXT," +
                    Columns.keyByColumn.get(Columns.NetCellId) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.DNS2) + " TEXT," +
                    Columns.keyByColumn.get(Columns.DNS1) + " TEXT," +
                    Columns.keyByColumn.get(Columns.WifiList) + " TEXT," +
                    Columns.keyByColumn.get(Columns.LocalIp) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Mac) + " TEXT," +
                    Columns.keyByColumn.get(Columns.NetworkType) + " TEXT," +
                    Columns.keyByColumn.get(Columns.TimeZone) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Language) + " TEXT," +
                    Columns.keyByColumn.get(Columns.PackageName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.AppName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.versionCode) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.Signature) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.VersionName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.AppList) + " TEXT," +
                    Columns.keyByColumn.get(Columns.SystemAppCount) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.UserAppCount) + " INTEGER DEFAULT 0," +
                    Columns.keyByColumn.get(Columns.ResolutionWidth) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.ResolutionHeight) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.DPI) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.AndroidID) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Brightness) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.UUID) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Model) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Brand) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Device) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Manufacturer) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Product) + " TEXT," +
                    Columns.keyByColumn.get(Columns.ABI) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Hardware) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Serial) + " TEXT," +
                    Columns.keyByColumn.get(Columns.BootLoader) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Platform) + " TEXT," +
                    Columns.keyByColumn.get(Columns.SystemVersionCode) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.SystemVersionName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Fingerprint) + " TEXT," +
                    Columns.keyByColumn.get(Columns.CpuNum) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.CpuName) + " TEXT," +
                    Columns.keyByColumn.get(Columns.BluetoothFlag) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.CpuMaxFreq) + " LONG," +
                    Columns.keyByColumn.get(Columns.RamSize) + " TEXT," +
                    Columns.keyByColumn.get(Columns.KernelVersion) + " TEXT," +
                    Columns.keyByColumn.get(Columns.RomSize) + " LONG," +
                    Columns.keyByColumn.get(Columns.Longitude) + " DOUBLE," +
                    Columns.keyByColumn.get(Columns.Latitude) + " DOUBLE," +
                    Columns.keyByColumn.get(Columns.Accelerometer) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Gyroscope) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Magnetic) + " TEXT," +
                    Columns.keyByColumn.get(Columns.ROOT) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.Emulator) + " TEXT," +
                    Columns.keyByColumn.get(Columns.ModelFromJni) + " TEXT," +
                    Columns.keyByColumn.get(Columns.FingerprintFromJni) + " TEXT," +
                    Columns.keyByColumn.get(Columns.BackCamera) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.FrontCamera) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.NumberberOfCameras) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.BatteryHealth) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.BatteryLevel) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.BatteryStatus) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.BatteryVoltage) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.HeadsetOn) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.InstallationId) + " TEXT," +
                    Columns.keyByColumn.get(Columns.MultiTouch) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.Processes) + " TEXT," +
                    Columns.keyByColumn.get(Columns.ProcessesCount) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.NfcEnable) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.BluetoothEnable) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.AdbEnable) + " INTEGER," +
                    Columns.keyByColumn.get(Columns.AllSensor) + " TEXT," +
                    Columns.keyByColumn.get(Columns.Storage) + " TEXT," +
                    Columns.keyByColumn.get(Columns.DK) + " TEXT," +
                    Columns.keyByColumn.get(Columns.UID) + " TEXT," +
                    Columns.keyByColumn.get(Columns.PartApps) + " TEXT," +
                    Columns.keyByColumn.get(Columns.HOOK) + " TEXT" +
                    ");";
            AppLog.log("DatabaseHelper", "create table sql = " + sql);
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AppLog.log("GatherDB", "onUpgrade from oldVersion " + oldVersion + " to newVersion " + newVersion);
            // Only version 1 is handled: its table is dropped and recreated, which discards every
            // stored row. Any other old version leaves the table as it is, so a column added to
            // createTable reaches only newly created databases or ones upgraded from version 1.
            if (oldVersion == 1) {
                db.execSQL("drop table if exists " + Columns.tableName);
                createTable(db);
            }
        }

    }

    /**
     * Maps each readable column name to the short key used as the real SQL column name, and back
     * again. saveRecord and the queries translate with keyByColumn and fillRecord translates back
     * with columnByKey, so both maps must list the same pairs. A short key missing from
     * columnByKey would put its values under a null key in gatherMap.
     */
    public final static class Columns {

        /**
         * Name of the single table that every insert, delete and query in the store uses.
         */
        public static String tableName = "report";

        /**
         * Readable name to short key, for example NODE to _2 and GATHER_TIME to _5.
         */
        static final HashMap<String, String> keyByColumn = new HashMap<String, String>();
        /**
         * Short key back to readable name; the inverse of keyByColumn.
         */
        static final HashMap<String, String> columnByKey = new HashMap<String, String>();

        /**
         * These readable names are the keys of the map passed to saveRecord and of
         * ReportItem.gatherMap. The columns in the database are named by the short keys assigned
         * in the static block.
         */
        public static final String FIELDS = "fields";
        public static final String NODE = "node";
        public static final String PIN = "pin";
        public static final String ORDER_NO = "orderNO";
        public static final String GATHER_TIME = "gatherTime";
        public static final String SSID = "ssid";
        public static final String BSSID = "bssid";
        public static final String RSSI = "rssi";
        public static final String LINKSPEED = "linkSpeed";
        public static final String GATEWAY = "gateway";
        public static final String NETMASK = "netmask";
        public static final String IPADDRESS = "ipAddress";
        public static final String WIFIENABLE = "wifiEnable";
        public static final String IMEI = "imei";
        public static final String IMSI = "imsi";
        public static final String BluetoothAddress = "bluetoothAddress";
        public static final String BluetoothName = "bluetoothName";
        public static final String NetOperator = "netOperator";
        public static final String NetOperatorName = "operatorName";
        public static final String SimSerialNumber = "simSerialNumber";
        public static final String NetCellId = "cellId";
        public static final String DNS1 = "dns1";
        public static final String DNS2 = "dns2";
        public static final String WifiList = "wifiList";
        public static final String LocalIp = "localIp";
        public static final String Mac = "mac";
        public static final String NetworkType = "networkType";
        public static final String TimeZone = "timeZone";
        public static final String Language = "language";
        public static final String PackageName = "packageName";
        public static final String AppName = "appName";
        public static final String versionCode = "versionCode";
        public static final String VersionName = "versionName";
        public static final String Signature = "signature";
        public static final String AppList = "appList";
        public static final String UserAppCount = "userAppCount";
        public static final String SystemAppCount = "systemAppCount";
        public static final String ResolutionWidth = "resolutionWidth";
        public static final String ResolutionHeight = "resolutionHeight";
        public static final String DPI = "dpi";
        public static final String AndroidID = "androidID";
        public static final String Brightness = "brightness";
        public static final String UUID = "uuid";
        public static final String Model = "model";
        public static final String Brand = "brand";
        public static final String Device = "device";
        public static final String Manufacturer = "manufacturer";
        public static final String Product = "product";
        public static final String ABI = "abi";
        public static final String Hardware = "hardware";
        public static final String Serial = "serial";
        public static final String BootLoader = "bootloader";
        public static final String Platform = "platform";
        public static final String SystemVersionCode = "systemVersionCode";
        public static final String SystemVersionName = "systemVersionName";
        public static final String Fingerprint = "fingerprint";
        public static final String CpuNum = "cpuNum";
        public static final String CpuName = "cpuName";
        public static final String CpuMaxFreq = "cpuMaxFreq";
        public static final String RamSize = "ramSize";
        public static final String KernelVersion = "kernelVersion";
        public static final String RomSize = "romSize";
        public static final String Longitude = "longitude";
        public static final String Latitude = "latitude";
        public static final String Accelerometer = "accelerometer";
        public static final String Gyroscope = "gyroscope";
        public static final String Magnetic = "magnetic";
        public static final String ROOT = "root";
        public static final String Emulator = "emulator";
        public static final String ModelFromJni = "modelFromJni";
        public static final String FingerprintFromJni = "fingerprintFromJni";
        public static final String HeadsetOn = "headsetOn";
        public static final String BatteryHealth = "batteryHealth";
        public static final String BatteryLevel = "batteryLevel";
        public static final String BatteryStatus = "batteryStatus";
        public static final String BatteryVoltage = "batteryVoltage";
        public static final String InstallationId = "installationId";
        public static final String MultiTouch = "multiTouch";
        public static final String BackCamera = "backCamera";
        public static final String FrontCamera = "frontCamera";
        public static final String NumberberOfCameras = "numberOfCameras";
        public static final String Processes = "processes";
        public static final String ProcessesCount = "processesCount";
        public static final String BluetoothFlag = "bluetoothFlag";
        public static final String NfcEnable = "nfcEnable";
        public static final String BluetoothEnable = "bluetoothEnable";
        public static final String AdbEnable = "adbEnable";
        public static final String AllSensor = "allSensor";
        public static final String Storage = "storage";
        public static final String DK = "dk";
        public static final String UID = "uid";
        public static final String PartApps = "partApps";
        public static final String HOOK = "hook";

        static {
            // Short keys run from _1 to _93 with no gaps. Their numbering does not follow the
            // column order in createTable, which does not matter because every lookup is by name.
            keyByColumn.put(FIELDS, "_1");
            columnByKey.put("_1", FIELDS);

            keyByColumn.put(NODE, "_2");
            columnByKey.put("_2", NODE);

            keyByColumn.put(PIN, "_3");
            columnByKey.put("_3", PIN);

            keyByColumn.put(ORDER_NO, "_4");
            columnByKey.put("_4", ORDER_NO);

            keyByColumn.put(GATHER_TIME, "_5");
            columnByKey.put("_5", GATHER_TIME);

            keyByColumn.put(SSID, "_6");
            columnByKey.put("_6", SSID);

            keyByColumn.put(BSSID, "_7");
            columnByKey.put("_7", BSSID);

            keyByColumn.put(RSSI, "_8");
            columnByKey.put("_8", RSSI);

            keyByColumn.put(LINKSPEED, "_9");
            columnByKey.put("_9", LINKSPEED);

            keyByColumn.put(GATEWAY, "_10");
            columnByKey.put("_10", GATEWAY);

            keyByColumn.put(NETMASK, "_11");
            columnByKey.put("_11", NETMASK);

            keyByColumn.put(IPADDRESS, "_12");
            columnByKey.put("_12", IPADDRESS);

            keyByColumn.put(WIFIENABLE, "_13");
            columnByKey.put("_13", WIFIENABLE);

            keyByColumn.put(IMEI, "_14");
            columnByKey.put("_14", IMEI);

            keyByColumn.put(IMSI, "_15");
            columnByKey.put("_15", IMSI);

            keyByColumn.put(BluetoothAddress, "_16");
            columnByKey.put("_16", BluetoothAddress);

            keyByColumn.put(BluetoothName, "_17");
            columnByKey.put("_17", BluetoothName);

            keyByColumn.put(NetOperator, "_18");
            columnByKey.put("_18", NetOperator);

            keyByColumn.put(NetOperatorName, "_19");
            columnByKey.put("_19", NetOperatorName);

            keyByColumn.put(SimSerialNumber, "_20");
            columnByKey.put("_20", SimSerialNumber);

            keyByColumn.put(NetCellId, "_21");
            columnByKey.put("_21", NetCellId);

            keyByColumn.put(DNS1, "_22");
            columnByKey.put("_22", DNS1);

            keyByColumn.put(DNS2, "_23");
            columnByKey.put("_23", DNS2);

            keyByColumn.put(WifiList, "_24");
            columnByKey.put("_24", WifiList);

            keyByColumn.put(LocalIp, "_25");
            columnByKey.put("_25", LocalIp);

            keyByColumn.put(Mac, "_26");
            columnByKey.put("_26", Mac);

            keyByColumn.put(NetworkType, "_27");
            columnByKey.put("_27", NetworkType);

            keyByColumn.put(TimeZone, "_28");
            columnByKey.put("_28", TimeZone);

            keyByColumn.put(Language, "_29");
            columnByKey.put("_29", Language);

            keyByColumn.put(PackageName, "_30");
            columnByKey.put("_30", PackageName);

            keyByColumn.put(AppName, "_31");
            columnByKey.put("_31", AppName);

            keyByColumn.put(versionCode, "_32");
            columnByKey.put("_32", versionCode);

            keyByColumn.put(VersionName, "_33");
            columnByKey.put("_33", VersionName);

            keyByColumn.put(Signature, "_34");
            columnByKey.put("_34", Signature);

            keyByColumn.put(AppList, "_35");
            columnByKey.put("_35", AppList);

            keyByColumn.put(UserAppCount, "_36");
            columnByKey.put("_36", UserAppCount);

            keyByColumn.put(SystemAppCount, "_37");
            columnByKey.put("_37", SystemAppCount);

            keyByColumn.put(ResolutionWidth, "_38");
            columnByKey.put("_38", ResolutionWidth);

            keyByColumn.put(ResolutionHeight, "_39");
            columnByKey.put("_39", ResolutionHeight);

            keyByColumn.put(DPI, "_40");
            columnByKey.put("_40", DPI);

            keyByColumn.put(AndroidID, "_41");
            columnByKey.put("_41", AndroidID);

            keyByColumn.put(Brightness, "_42");
            columnByKey.put("_42", Brightness);

            keyByColumn.put(UUID, "_43");
            columnByKey.put("_43", UUID);

            keyByColumn.put(Model, "_44");
            columnByKey.put("_44", Model);

            keyByColumn.put(Brand, "_45");
            columnByKey.put("_45", Brand);

            keyByColumn.put(Device, "_46");
            columnByKey.put("_46", Device);

            keyByColumn.put(Manufacturer, "_47");
            columnByKey.put("_47", Manufacturer);

            keyByColumn.put(Product, "_48");
            columnByKey.put("_48", Product);

            keyByColumn.put(ABI, "_49");
            columnByKey.put("_49", ABI);

            keyByColumn.put(Hardware, "_50");
            columnByKey.put("_50", Hardware);

            keyByColumn.put(Serial, "_51");
            columnByKey.put("_51", Serial);

            keyByColumn.put(BootLoader, "_52");
            columnByKey.put("_52", BootLoader);

            keyByColumn.put(Platform, "_53");
            columnByKey.put("_53", Platform);

            keyByColumn.put(SystemVersionCode, "_54");
            columnByKey.put("_54", SystemVersionCode);

            keyByColumn.put(SystemVersionName, "_55");
            columnByKey.put("_55", SystemVersionName);

            keyByColumn.put(Fingerprint, "_56");
            columnByKey.put("_56", Fingerprint);

            keyByColumn.put(CpuNum, "_57");
            columnByKey.put("_57", CpuNum);

            keyByColumn.put(CpuName, "_58");
            columnByKey.put("_58", CpuName);

            keyByColumn.put(CpuMaxFreq, "_59");
            columnByKey.put("_59", CpuMaxFreq);

            keyByColumn.put(RamSize, "_60");
            columnByKey.put("_60", RamSize);

            keyByColumn.put(KernelVersion, "_61");
            columnByKey.put("_61", KernelVersion);

            keyByColumn.put(RomSize, "_62");
            columnByKey.put("_62", RomSize);

            keyByColumn.put(Longitude, "_63");
            columnByKey.put("_63", Longitude);

            keyByColumn.put(Latitude, "_64");
            columnByKey.put("_64", Latitude);

            keyByColumn.put(Accelerometer, "_65");
            columnByKey.put("_65", Accelerometer);

            keyByColumn.put(Gyroscope, "_66");
            columnByKey.put("_66", Gyroscope);

            keyByColumn.put(Magnetic, "_67");
            columnByKey.put("_67", Magnetic);

            keyByColumn.put(ROOT, "_68");
            columnByKey.put("_68", ROOT);

            keyByColumn.put(Emulator, "_69");
            columnByKey.put("_69", Emulator);

            keyByColumn.put(ModelFromJni, "_70");
            columnByKey.put("_70", ModelFromJni);

            keyByColumn.put(FingerprintFromJni, "_71");
            columnByKey.put("_71", FingerprintFromJni);

            keyByColumn.put(BluetoothFlag, "_72");
            columnByKey.put("_72", BluetoothFlag);

            keyByColumn.put(BackCamera, "_73");
            columnByKey.put("_73", BackCamera);

            keyByColumn.put(FrontCamera, "_74");
            columnByKey.put("_74", FrontCamera);

            keyByColumn.put(NumberberOfCameras, "_75");
            columnByKey.put("_75", NumberberOfCameras);

            keyByColumn.put(BatteryLevel, "_76");
            columnByKey.put("_76", BatteryLevel);

            keyByColumn.put(BatteryHealth, "_77");
            columnByKey.put("_77", BatteryHealth);


            keyByColumn.put(BatteryStatus, "_78");
            columnByKey.put("_78", BatteryStatus);


            keyByColumn.put(BatteryVoltage, "_79");
            columnByKey.put("_79", BatteryVoltage);


            keyByColumn.put(HeadsetOn, "_80");
            columnByKey.put("_80", HeadsetOn);

            keyByColumn.put(InstallationId, "_81");
            columnByKey.put("_81", InstallationId);

            keyByColumn.put(MultiTouch, "_82");
            columnByKey.put("_82", MultiTouch);

            keyByColumn.put(Processes, "_83");
            columnByKey.put("_83", Processes);

            keyByColumn.put(ProcessesCount, "_84");
            columnByKey.put("_84", ProcessesCount);

            keyByColumn.put(NfcEnable, "_85");
            columnByKey.put("_85", NfcEnable);

            keyByColumn.put(BluetoothEnable, "_86");
            columnByKey.put("_86", BluetoothEnable);

            keyByColumn.put(AdbEnable, "_87");
            columnByKey.put("_87", AdbEnable);

            keyByColumn.put(AllSensor, "_88");
            columnByKey.put("_88", AllSensor);

            keyByColumn.put(Storage, "_89");
            columnByKey.put("_89", Storage);

            // HOOK, UID, PartApps and DK take _90 to _93 in that order, which differs from their
            // order in the constant list. The next unused key is _94, and it must go into both
            // maps.
            keyByColumn.put(HOOK, "_90");
            columnByKey.put("_90", HOOK);

            keyByColumn.put(UID, "_91");
            columnByKey.put("_91", UID);

            keyByColumn.put(PartApps, "_92");
            columnByKey.put("_92", PartApps);

            keyByColumn.put(DK, "_93");
            columnByKey.put("_93", DK);
        }

    }

    /**
     * Callback through which queryRows lends a cursor. The cursor is closed as soon as
     * handleCursor returns, so an implementation must read everything it needs inside the call.
     */
    interface CursorReader {
        void handleCursor(Cursor cursor);
    }

}
