/*
 * Writes a bitmap to a JPEG file and turns an NV21 camera frame into a rotated, scaled JPEG. Both
 * report failure through their return value instead of throwing.
 */
package com.selroza.risk.jdcn.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Image helpers of the SDKs' camera screens.
 */
public class JDCNImageUtils {

    /** Returns whether the file was written. */
    public static boolean bitmap2File(Bitmap bitmap, String path, int quality) {
        // Opening, compressing and closing can all fail, and any exception gives false; the stream
        // is closed even if compress throws.
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An NV21 frame as a JPEG of outWidth x outHeight at quality, turned by degrees; null when the
     * frame can't be read.
     */
    public static byte[] yuv2JpegRotaing(byte[] nv21, int width, int height, int quality, int outWidth, int outHeight, int degrees) {
        try {
            ByteArrayOutputStream full = new ByteArrayOutputStream();
            // The full frame is first encoded at quality 100, so the final encode at the requested
            // quality is the only step that loses much detail.
            new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, full);
            byte[] bytes = full.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            // Rotation comes before scaling, so outWidth and outHeight describe the turned image:
            // a 1280x720 frame turned 90 degrees is 720x1280 before scaling.
            matrix.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Scales to exactly outWidth x outHeight, so a different aspect ratio stretches the
            // image; a size of 0 throws, which gives null.
            Bitmap scaled = Bitmap.createScaledBitmap(turned, outWidth, outHeight, true);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            return jpeg.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
