/*
 * One static check on Environment's external storage state, true only for the fully mounted
 * read-write state.
 */
package com.brimero.library.utils;

import android.os.Environment;

/**
 * The shared storage's state.
 */
public class StorageUtils {

    /** Whether the shared storage (the SD card) is mounted for reading and writing. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
