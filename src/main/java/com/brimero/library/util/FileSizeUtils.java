/*
 * Gets the size of a path in bytes, summing a folder's contents recursively, then divides by a
 * power of 1024 for the requested unit.
 */
package com.brimero.library.util;

import java.io.File;

/**
 * Size of a file or folder in bytes, KB, MB or GB.
 */
public class FileSizeUtils {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType one of SIZETYPE_B, SIZETYPE_KB, SIZETYPE_MB, SIZETYPE_GB
     */
    public static double getSize(String path, int sizeType) {
        double bytes = length(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                // Binary units: 1536 bytes gives 1.5 KB. An unrecognised sizeType falls through to
                // raw bytes.
                return bytes / 1024;
            case SIZETYPE_MB:
                return bytes / 1048576;
            case SIZETYPE_GB:
                return bytes / 1073741824;
            default:
                return bytes;
        }
    }

    private static long length(File file) {
        if (!file.isDirectory()) {
            // File.length returns 0 for a path that does not exist.
            return file.length();
        }
        long total = 0;
        // listFiles returns null when the folder cannot be read, and such a folder counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += length(child);
            }
        }
        return total;
    }
}
