/*
 * Stand-in for AndroidUtilCode (com.blankj:utilcode): q is UriUtils' name in a ProGuard-shrunk build,
 * a(uri) = uri2File. A file: uri is its path; a content: uri is the file its provider names in the _data
 * column, else a copy of its content in the app's cache folder.
 */
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class q {

    private q() {
    }

    public static File a(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Application app = ActivityThread.currentApplication();
        ContentResolver resolver = app.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException ignored) {
            // the provider has no _data column: copy its content below
        }
        File copy = new File(app.getCacheDir(), "uri_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            return null;
        }
    }
}
