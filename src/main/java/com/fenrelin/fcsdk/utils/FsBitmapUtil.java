/*
 * Encodes a bitmap to JPEG bytes in memory at quality 90; the bitmap itself is not changed.
 */
package com.fenrelin.fcsdk.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers of the face SDK.
 */
public class FsBitmapUtil {

    public static byte[] bitmaptoJpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
