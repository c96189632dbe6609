/*
 * The two steps are separate calls: packBytes first, then encodeToString on its result.
 */
package com.jd.amon.sdk.JdBaseReporter.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * The report body's wire form: the JSON bytes gzip-packed, then Base64 text.
 */
public class PayloadEncoder {

    public static byte[] packBytes(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // close() finishes the gzip stream and writes its trailer; reading the bytes out before it
        // would give an incomplete stream.
        gzip.close();
        return out.toByteArray();
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
