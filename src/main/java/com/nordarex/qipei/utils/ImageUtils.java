/*
 * Decodes an image from a content Uri at a reduced size. A first pass reads only the bounds, a
 * power-of-two sample size is picked from them, and a second pass decodes the pixels. Each pass
 * opens a new stream through decode.
 */
package com.nordarex.qipei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具: 按目标宽高缩小采样读取图片
 */
public class ImageUtils {

    /**
     * 读取uri指向的图片, 采样率使宽高不小于reqWidth x reqHeight的一半; 读不到时返回null
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
        // bitmap.
        decode(context, uri, options);
        int inSampleSize = 1;
        // Doubles while the halved size still meets both targets. For 4000x3000 and a target of
        // 1000x750: 2000x1500 passes, 1000x750 passes, 500x375 fails, so the sample size is 4 and
        // the bitmap is about 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that is treated like an unreadable image.
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
