/*
 * Converts preview bitmaps to JPEG bytes, stores them as cache files and converts dp sizes to
 * pixels.
 */
package com.jd.idcard.imaging;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers of the ID-card scan.
 */
public class ImageUtils2 {

    public static byte[] bitmapToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Encodes at quality 90 and returns null when compress reports failure.
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg) ? jpeg.toByteArray() : null;
    }

    /** Writes the JPEG to a new file in the cache folder and gives its path. */
    public static String saveJpeg(Context context, byte[] jpeg) throws IOException {
        // The name gets a unique part from createTempFile, so saves never overwrite each other.
        File file = File.createTempFile("idcard_thumbnail", ".jpg", context.getCacheDir());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(jpeg);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static int dpToPx(Context context, float dp) {
        // For example, 8.5 dp at density 3 is 25.5, which rounds to 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
