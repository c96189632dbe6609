/*
 * Runs one media store query per call on a new background thread and hands the resulting list of
 * paths to a Handler. The results therefore arrive on the thread of that handler's looper.
 */
package com.brimero.library.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brimero.library.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's images through the media store, newest first, off the main thread.
 */
public class MediaScanner {

    /**
     * Sends the images (a List of ImageFolderBean) to handler as message {@code what}.
     *
     * @param folder only images under this folder; empty or null for all
     */
    public static void scan(final Context context, final String folder, final Handler handler, final int what) {
        // The thread keeps only the application context, not the caller's, since the thread may
        // outlive a screen.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ImageFolderBean> images = new ArrayList<>();
                String selection = null;
                String[] args = null;
                if (!TextUtils.isEmpty(folder)) {
                    // Prefix match on the stored file path: folder "/x/y" selects every path that
                    // begins with that text.
                    selection = MediaStore.Images.Media.DATA + " LIKE ?";
                    args = new String[]{folder + "%"};
                }
                // Only the path column is requested, which is why column 0 is read below.
                Cursor cursor = appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, selection, args,
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                // A null cursor still leads to a message that carries an empty list.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            ImageFolderBean bean = new ImageFolderBean();
                            bean.setPath(cursor.getString(0));
                            images.add(bean);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // Always sent, even when the list is empty, so the handler can treat message what
                // as the end of the scan.
                Message.obtain(handler, what, images).sendToTarget();
            }
        }, "MediaScanner").start();
    }
}
