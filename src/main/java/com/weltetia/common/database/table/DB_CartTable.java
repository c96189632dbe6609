/*
 * Keeps the cart's products in a local SQLite table. getDatabase lazily creates one shared
 * SQLiteOpenHelper for cart.db, whose onCreate makes both this table and DB_PacksTable's, and
 * returns a writable database on each call. Rows map to AwareInfo through the two source helpers,
 * which store a SourceEntityInfo as two text columns or as nulls. The public methods are
 * synchronized on the class, so they never run at the same time as one another.
 */
package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.sdk.platform.lib.entity.product.AwareInfo;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local copy of the cart's products (table cart: product id, count, source type and value), in the
 * cart database that also holds the packs table.
 */
public class DB_CartTable {
    static final String TABLE = "cart";
    private static SQLiteOpenHelper helper;

    /**
     * Synchronized so two threads cannot both see a null helper and create two.
     */
    static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(OpenApiHelper.getIApplicationContext().getApplicationContext(), "cart.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // product_id is the primary key, so the table holds at most one row per
                    // product.
                    db.execSQL("CREATE TABLE " + TABLE + " (product_id INTEGER PRIMARY KEY, num INTEGER, source_type TEXT, source_value TEXT)");
                    db.execSQL("CREATE TABLE " + DB_PacksTable.TABLE + " (pack_id TEXT PRIMARY KEY, num INTEGER, source_type TEXT, source_value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    static ContentValues source(SourceEntityInfo source) {
        ContentValues values = new ContentValues();
        // A null source stores null in both columns.
        values.put("source_type", source == null ? null : source.sourceType);
        values.put("source_value", source == null ? null : source.sourceValue);
        return values;
    }

    static SourceEntityInfo source(Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndex("source_type"));
        // A null source_type reads back as no source, whatever source_value holds.
        return type == null ? null : new SourceEntityInfo(type, cursor.getString(cursor.getColumnIndex("source_value")));
    }

    public static synchronized void delAllCart() {
        getDatabase().delete(TABLE, null, null);
    }

    /** The stored products by their id as text. */
    public static synchronized HashMap<String, AwareInfo> getCartListForProduct() {
        HashMap<String, AwareInfo> products = new HashMap<>();
        try (Cursor cursor = getDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                AwareInfo product = new AwareInfo();
                product.setId(cursor.getLong(cursor.getColumnIndex("product_id")));
                product.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                product.setSourceEntity(source(cursor));
                // Keyed by the id as text: product 1001 is found under "1001".
                products.put(String.valueOf(product.getId()), product);
            }
        }
        return products;
    }

    public static synchronized void insertAllCart(ArrayList<AwareInfo> products) {
        // Each product is written by its own insert, so a duplicate id later in the list replaces
        // the earlier row.
        for (AwareInfo product : products) {
            insertSingletonCart(product);
        }
    }

    /** Stores one product, replacing its earlier row. */
    public static synchronized void insertSingletonCart(AwareInfo product) {
        ContentValues values = source(product.getSourceEntity());
        values.put("product_id", product.getId());
        values.put("num", product.getNum());
        // CONFLICT_REPLACE swaps out the existing row with the same product_id, so storing product
        // 1001 with num 3 after num 1 leaves one row with num 3.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
