/*
 * Mirrors the cart's packs in the "packs" table of the database that DB_CartTable hands out. The
 * table can be cleared, written in bulk from a PackInfo list, or read back into a map keyed by
 * pack id. Every method is static synchronized on this class, so a clear, a write and a read here
 * never interleave.
 */
package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.sdk.platform.lib.entity.product.PackInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The local copy of the cart's packs (table packs: pack id, count, source type and value).
 */
public class DB_PacksTable {
    static final String TABLE = "packs";

    /**
     * Deleting with a null where clause removes every row.
     */
    public static synchronized void delAllPacksCart() {
        DB_CartTable.getDatabase().delete(TABLE, null, null);
    }

    /** The stored packs by their id. */
    public static synchronized HashMap<String, PackInfo> getPacksListForPack() {
        HashMap<String, PackInfo> packs = new HashMap<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = DB_CartTable.getDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                PackInfo pack = new PackInfo();
                pack.setId(cursor.getString(cursor.getColumnIndex("pack_id")));
                pack.setNum(cursor.getInt(cursor.getColumnIndex("num")));
                pack.setSourceEntity(DB_CartTable.source(cursor));
                // Rows with the same pack id collapse into the last one read, since the map is
                // keyed by id.
                packs.put(pack.getId(), pack);
            }
        }
        return packs;
    }

    public static synchronized void insertAllPacksCart(ArrayList<PackInfo> packs) {
        SQLiteDatabase db = DB_CartTable.getDatabase();
        for (PackInfo pack : packs) {
            // DB_CartTable.source fills the source columns first, and the pack's own columns are
            // added to the same values.
            ContentValues values = DB_CartTable.source(pack.getSourceEntity());
            values.put("pack_id", pack.getId());
            values.put("num", pack.getNum());
            // A row that clashes with an existing one on a table constraint replaces it instead of
            // aborting the loop.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
