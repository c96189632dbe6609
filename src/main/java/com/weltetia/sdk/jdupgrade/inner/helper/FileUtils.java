/*
 * Finds storage for downloads, hashes files and deletes single files. getDownloadDir first tries a
 * directory path persisted through SpHelper. It then falls back to the external cache, external
 * files and internal cache directories in turn. It persists the directory it settles on, so later
 * calls reuse it. fileMd5 streams a file through MD5 and returns lowercase hex.
 */
package com.weltetia.sdk.jdupgrade.inner.helper;

import android.text.TextUtils;

import com.weltetia.sdk.jdupgrade.inner.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileUtils
{
    /**
     * Last directory picked by getDownloadDir, kept across calls.
     */
    private static File cacheDir = null;

     /**
      * Null when no context is set; the platform call can also return null when external storage
      * is unavailable.
      */
     static File getExternalFilesDirSafe()
     {
         if(AppContext.getContext()!=null){
            return AppContext.getContext().getExternalFilesDir(null);
         }
         return null;

     }

     static File getExternalCacheDirSafe()
     {
         if(AppContext.getContext() == null){
            return null;
         }
         return AppContext.getContext().getExternalCacheDir();
     }

    /**
     * 获取文件的MD5
     */
    public static String fileMd5(File file) {
        // A null, missing or non-regular file gives an empty string.
        if(file == null || !file.isFile() || !file.exists())
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Reads in 8 KB chunks, so large files are hashed without loading them whole.
        byte[] buffer = new byte[8192];
        int len;
        MessageDigest digest;
        FileInputStream stream = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            while ((len = stream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                // Masking stops sign extension and single digits are zero-padded. For example,
                // byte 0x0A gives "a", padded to "0a", so 16 bytes make 32 characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
        } catch (Exception e) {
            // A failure before hashing finishes leaves the builder empty, so the caller gets an
            // empty string.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * An empty path or a path that does not exist counts as success. Otherwise the result is
     * whether the delete call succeeded.
     */
    public static boolean deleteFile(String target) {
        boolean delete = true;
        if (!TextUtils.isEmpty(target)) {
            File file = new File(target);
            if (file == null) {
                return delete;
            }
            if (file.exists()) {
                if (file.isFile()) {
                    delete = file.delete();
                } else {
                    // an existing non-file (e.g. a directory) is not deleted
                    delete = false;
                }
            }
        }
        return delete;
    }

    public static File getDownloadDir() {
        String curDirPath = SpHelper.getString("DOWNLOAD_DIR_SP_2", "");
        // A stored path is used only if it is, or can be made, a directory and is writable;
        // otherwise it is dropped and the fallbacks are tried.
        if (!TextUtils.isEmpty(curDirPath.trim()) ) {
            cacheDir = new File(curDirPath.trim());
            if ((cacheDir.exists() && cacheDir.isDirectory() || cacheDir.mkdirs()) && cacheDir.canWrite()) {
                return cacheDir;
            }
            cacheDir = null;
        }

        // Each fallback is tried only when the one before gave null.
        if (cacheDir == null) {
            cacheDir = getExternalCacheDirSafe();
        }
        if (cacheDir == null) {
            cacheDir = getExternalFilesDirSafe();
        }
        if (cacheDir == null) {
            cacheDir = AppContext.getContext().getCacheDir();
        }
        File downloadDir = null;
        // Fallback directories are not checked for write access. The accepted one is stored, so
        // the next call takes the stored-path branch. Null is returned when no candidate exists or
        // can be created.
        if (cacheDir != null && (cacheDir.exists() && cacheDir.isDirectory() || cacheDir.mkdirs())) {
            SpHelper.putString("DOWNLOAD_DIR_SP_2", cacheDir.getAbsolutePath());
            downloadDir = cacheDir;
        }
        return downloadDir;
    }

}
