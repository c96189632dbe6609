/*
 * Reads and writes rows of the custom_theme table, mapping its four columns (image id, url, local
 * path, color type) to and from ImageInfoEntity fields. Every public method gets the database from
 * UnCustomThemeDbHelper.getDatabase(), does one operation and closes the database in its finally
 * block. insertDatas replaces the table's contents: inside a transaction it calls deleteDatas and
 * then insertData once per entity. Exceptions are caught and dropped, so callers see failure only
 * as a false result, a partial list or a default entity.
 */
package com.weltetia.common.unification.customtheme.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.weltetia.common.unification.customtheme.CustomThemeConstance;
import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class DataBaseController {

    /**
     * 查询列表
     */
    public static List<ImageInfoEntity> queryDatas() {
        // Rows are appended in cursor order; the method always returns this list, so an empty
        // table or an early error gives an empty list, never null.
        List<ImageInfoEntity> overallInfoArray = new ArrayList<ImageInfoEntity>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = UnCustomThemeDbHelper.getDatabase();
            cursor = db.query("custom_theme", new String[]{CustomThemeConstance.IMAGE_ID, CustomThemeConstance.IMAGE_URL,
                    CustomThemeConstance.LOCAL_PATH, CustomThemeConstance.COLOR_TYPE}, null, null, null,
                    null, null);
            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs.
                cursor.moveToFirst();
                ImageInfoEntity data = null;
                while (!cursor.isAfterLast()) {
                    data = new ImageInfoEntity();
                    data.imageId = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_ID));
                    data.url = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_URL));
                    data.localPath = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.LOCAL_PATH));
                    data.colorType = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.COLOR_TYPE));
                    overallInfoArray.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // errors yield whatever was read so far
        } finally {
            // The cursor is closed before the database it reads from.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                UnCustomThemeDbHelper.getDatabase().close();
            }
        }
        return overallInfoArray;
    }

    /**
     * 根据ImageId查询
     */
    public static ImageInfoEntity queryDataByImagekey(String imageKey) {

        // The field initializers give empty-string imageId, url and localPath, so when nothing
        // matches, reading at an invalid cursor position throws, the catch swallows it, and the
        // caller gets this default entity rather than null.
        ImageInfoEntity data = new ImageInfoEntity();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = UnCustomThemeDbHelper.getDatabase();
            cursor = db.query("custom_theme", new String[]{CustomThemeConstance.IMAGE_ID, CustomThemeConstance.IMAGE_URL,
                            CustomThemeConstance.LOCAL_PATH, CustomThemeConstance.COLOR_TYPE}, CustomThemeConstance.IMAGE_ID + "=?",
                    new String[]{imageKey}, null, null, null);
            // This is the only path that returns null.
            if (cursor == null) {
                return null;
            }
            // If several rows share the id, only the first one is read.
            cursor.moveToFirst();
            data.imageId = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_ID));
            data.url = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.IMAGE_URL));
            data.localPath = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.LOCAL_PATH));
            data.colorType = cursor.getString(cursor.getColumnIndex(CustomThemeConstance.COLOR_TYPE));
        } catch (Exception e) {
            // on error the (possibly empty) entity is returned
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                UnCustomThemeDbHelper.getDatabase().close();
            }
        }
        return data;
    }

    /**
     * 插入列表数据
     */
    public static boolean insertDatas(List<ImageInfoEntity> statuses) {
        // A null list returns false without touching the table, while an empty list clears it and
        // returns true.
        if (statuses == null) {
            return false;
        }
        boolean isSuc = false;
        SQLiteDatabase db = null;
        try {
            db = UnCustomThemeDbHelper.getDatabase();
            // Work done before setTransactionSuccessful is committed by endTransaction in the
            // finally block; any early return skips that call, so endTransaction rolls the
            // transaction back.
            db.beginTransaction();
            // All existing rows are removed first, so the given list replaces the table's contents
            // rather than adding to them.
            deleteDatas();

            for (ImageInfoEntity status : statuses) {
                // One failed entity, whether null or rejected by insert, makes the whole batch
                // return false.
                if (!insertData(db, status))
                    return false;
            }

            db.setTransactionSuccessful();
            isSuc = true;
        } catch (Exception e) {
            return false;
        } finally {
            if (db != null) {
                db.endTransaction();
                UnCustomThemeDbHelper.getDatabase().close();
            }
        }
        return isSuc;
    }

    /**
     * 插入数据
     */
    private static boolean insertData(SQLiteDatabase db, ImageInfoEntity status) {
        boolean isAddStatus = false;
        // A null entity counts as a failed insert, which stops insertDatas.
        if (status == null) {
            return isAddStatus;
        }

        ContentValues value = new ContentValues();
        value.put(CustomThemeConstance.IMAGE_ID, status.imageId);
        value.put(CustomThemeConstance.IMAGE_URL, status.url);
        value.put(CustomThemeConstance.LOCAL_PATH, status.localPath);
        value.put(CustomThemeConstance.COLOR_TYPE, status.colorType);
        // insert returns the new row id or -1 on error, so only a positive id counts as success.
        long res = db.insert("custom_theme", null, value);
        if (res > 0) {
            isAddStatus = true;
        }
        return isAddStatus;
    }

    /**
     * 根据url更新localpath
     */
    public static boolean updateDataByUrl(String url, String localPath) {
        boolean res = false;
        // A null or empty url or localPath returns false without opening the database.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localPath)) {
            return res;
        }
        SQLiteDatabase db = null;
        try {
            db = UnCustomThemeDbHelper.getDatabase();
            ContentValues value = new ContentValues();
            value.put(CustomThemeConstance.LOCAL_PATH, localPath);
            // Every row with this url gets the new path; for example, if no row has the url,
            // update changes 0 rows and the method returns false.
            int reult = db.update("custom_theme", value, CustomThemeConstance.IMAGE_URL + "=?", new String[]{url});
            if (reult > 0) {
                res = true;
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                UnCustomThemeDbHelper.getDatabase().close();
            }
        }
        return res;
    }

    /**
     * 删除全部数据
     */
    public static void deleteDatas() {
        SQLiteDatabase db = null;
        try {
            db = UnCustomThemeDbHelper.getDatabase();
            // Removes every row; errors are swallowed, so callers cannot tell whether the delete
            // ran.
            String sql = "DELETE FROM custom_theme";
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
