/*
 * File helpers for the crash reporter: a check for mounted external storage, deletion of a single
 * file given as a File or a path, and lookup or creation of a directory under the app's external
 * files directory. getExternalDir returns null when AppInfo2 has no Context, when storage is not
 * mounted, when the root is unavailable or when mkdirs fails.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.os.Environment;
import android.text.TextUtils;

import com.weltetia.sdk.jdcrashreport.AppInfo2;

import java.io.File;

/**
 * File auxiliary functions.
 *
 */
public class FileUtils {
    /**
     * @return true if external storage available.
     */
    static boolean isExternalStorageMounted() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Throwable e) {
            Logger.d("FileUtils", e);
        }
        return false;
    }

    /**
     * Delete a file.
     *
     * @return true if succeeded.
     */
    public static boolean deleteFile(File f) {
        // Having nothing to delete counts as success: a null or missing file gives true, while an
        // existing directory is refused with false.
        boolean result = true;

        if (f != null && f.exists()) {
            if (f.isFile()) {
                result = f.delete();
            } else {
                result = false;
            }
        }

        return result;
    }

    public static boolean deleteFileByPath(String filePath) {
        boolean result = true;

        // Follows the same rules as deleteFile, and a null or empty path also returns true.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    result = file.delete();
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    static File getExternalDir(String dirName) {
        if (AppInfo2.getContext() == null) {
            return null;
        } else {
            if (!isExternalStorageMounted()) {
                return null;
            }
            File rootDir = AppInfo2.getContext().getExternalFilesDir(null);
            if (rootDir == null) {
                return null;
            }

            // With a null or empty dirName the external files root itself is returned, created if
            // needed.
            if (!TextUtils.isEmpty(dirName)) {
                rootDir = new File(rootDir, File.separator + dirName);
            }

            if (!rootDir.exists() || !rootDir.isDirectory()) {
                if (!rootDir.mkdirs()) {
                    return null;
                }
            }
            return rootDir;
        }
    }
}
