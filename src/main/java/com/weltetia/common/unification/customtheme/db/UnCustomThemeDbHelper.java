/*
 * Creates the custom-theme table the first time the database file is opened, and shares one helper
 * across the whole process.
 */
package com.weltetia.common.unification.customtheme.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.common.unification.customtheme.CustomThemeConstance;
import com.weltetia.jdsdk.JdSdk;

/**
 * Opens the custom-theme database in the application JdSdk holds. Each getDatabase() takes one reference on the
 * shared handle, which the caller's close() gives back, so the handle stays open for the others.
 */
public class UnCustomThemeDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static UnCustomThemeDbHelper instance;

    private UnCustomThemeDbHelper(Context context) {
        super(context, CustomThemeConstance.dbName, null, VERSION);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // The class lock keeps two first callers from building two helpers over the same file.
        if (instance == null) {
            instance = new UnCustomThemeDbHelper(JdSdk.getInstance().getApplicationContext());
        }
        // The first call creates or opens the file, which runs onCreate when the file is new.
        SQLiteDatabase db = instance.getWritableDatabase();
        // Each call adds one reference, so a caller that never closes keeps the count above zero.
        db.acquireReference();
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps the statement harmless if the table is already present; the id
        // column numbers rows itself and every other column is TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CustomThemeConstance.TABLE_NAME + " ("
                + CustomThemeConstance.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CustomThemeConstance.IMAGE_ID + " TEXT, "
                + CustomThemeConstance.IMAGE_URL + " TEXT, "
                + CustomThemeConstance.LOCAL_PATH + " TEXT, "
                + CustomThemeConstance.COLOR_TYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
