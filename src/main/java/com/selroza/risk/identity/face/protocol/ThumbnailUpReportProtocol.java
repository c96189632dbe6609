/*
 * Converts one NV21 frame to an upright, low-quality JPEG and posts it with the session's tokens,
 * a sequence number and an isLast flag. The post is synchronous on the calling thread, and every
 * failure is swallowed, so callers get no signal that an upload was lost.
 */
package com.selroza.risk.identity.face.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.selroza.risk.identity.face.VerityFaceEngine;
import com.selroza.risk.identity.face.utils.ImageUtils;
import com.selroza.risk.util.httputil.JsonHttpPoster;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Uploads a thumbnail of the camera preview during a face check, numbered within the run.
 */
public class ThumbnailUpReportProtocol {

    static final String THUMBNAIL_URL = "https://identity.verify.example/f/thumbnail";
    private static final int TIMEOUT = 10000;
    private static final int THUMBNAIL_QUALITY = 30;

    /** nv21 is a preview frame of width x height, turned upright by degrees before it is sent. */
    public static void uploadVerifyRecord(Context context, byte[] nv21, int width, int height, int count,
                                          int degrees, boolean isLast, String extra) {
        try {
            // Rotating by -degrees turns e.g. 90 into a 90° counter-clockwise turn; a frame that
            // can't be decoded stays null through rotateBitmap.
            Bitmap bitmap = ImageUtils.rotateBitmap(ImageUtils.nv21ToBitmap(context, nv21, width, height), -degrees);
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Quality 30 keeps the thumbnail small; the quality-90 JPEG inside nv21ToBitmap is
            // only an intermediate.
            bitmap.compress(Bitmap.CompressFormat.JPEG, THUMBNAIL_QUALITY, jpeg);
            JSONObject request = new JSONObject();
            request.put("verifyToken", VerityFaceEngine.getInstance().getIdentitySdkParams().getVerifyToken());
            request.put("sdkVerifyid", VerityFaceEngine.getInstance().getIdentitySdkParams().getSessionId());
            request.put("count", count);
            request.put("isLast", isLast);
            request.put("extra", extra);
            request.put("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            // Blocking network call: on the main thread Android throws, and the catch below
            // silently absorbs it.
            JsonHttpPoster.postJson(THUMBNAIL_URL, request.toString(), TIMEOUT, TIMEOUT);
        } catch (Exception e) {
            // a lost thumbnail is not reported
        }
    }
}
