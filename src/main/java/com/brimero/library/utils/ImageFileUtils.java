/*
 * Static helpers for camera photos. createImageFile names a new file in imageDir, getUri wraps
 * that file so another app can write to it, and compressImage shrinks a written file in place.
 * Nothing is shared between calls except imageDir, which is fixed when the class loads.
 */
package com.brimero.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo files: where they go, their names, the uri handed to the camera or crop app, compression.
 */
public class ImageFileUtils {

    /** Folder the photos are taken into. */
    public static final String imageDir =
            new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).getPath();

    private static final int MAX_SIDE = 1280;

    public static String createFileName() {
        // Timestamp down to milliseconds, formatted with Locale.US so the digits stay ASCII, in
        // the form IMG_yyyyMMdd_HHmmss_SSS.jpg.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * A new photo file in imageDir (its folder is made).
     */
    public static File createImageFile() {
        File dir = new File(imageDir);
        // The result of mkdirs is not checked; a folder that already exists is fine.
        dir.mkdirs();
        return new File(dir, createFileName());
    }

    /**
     * The file's content uri through the app's file provider, which other apps may write to.
     */
    public static Uri getUri(Context context, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The authority is the package name plus .fileprovider. FileProvider.getUriForFile throws
        // IllegalArgumentException when no matching provider or path configuration exists.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Scales the photo down to at most MAX_SIDE pixels a side and writes it back as JPEG.
     */
    public static void compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits. A 4000x3000 photo gives 4000, 2000, then
        // 1000 at sample 4, so it decodes to 1000x750. An unreadable file leaves outWidth
        // negative, so the loop stops at 1 and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        // The file is opened for writing only after the full decode, because opening it truncates
        // the original. It is replaced with a JPEG at quality 80.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycled whether or not the write succeeded.
            bitmap.recycle();
        }
    }
}
